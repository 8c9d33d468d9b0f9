package com.dralatix.core.data;

import com.dralatix.core.QMContext;

/**
 * The databases of one event in one locale: each (app id, locale) pair has its own files.
 */
public class QMDBContext extends QMContext {

    private final String locale;

    public QMDBContext(String appId, String locale) {
        super(appId);
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        String otherLocale = ((QMDBContext) o).locale;
        return locale == null ? otherLocale == null : locale.equals(otherLocale);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (locale == null ? 0 : locale.hashCode());
    }

    @Override
    public String toString() {
        return getAppId() + "_" + locale;
    }
}
