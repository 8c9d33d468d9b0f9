package com.dralatix.core;

/**
 * Names the event (its app id) that a piece of work belongs to: logs, preferences and data are
 * kept apart per event through it.
 */
public class QMContext {

    private final String appId;

    public QMContext(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QMContext other = (QMContext) o;
        return appId == null ? other.appId == null : appId.equals(other.appId);
    }

    @Override
    public int hashCode() {
        return appId == null ? 0 : appId.hashCode();
    }

    @Override
    public String toString() {
        return appId;
    }
}
