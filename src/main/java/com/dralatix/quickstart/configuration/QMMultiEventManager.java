package com.dralatix.quickstart.configuration;

/**
 * The events of the app: the container's app id (a container app holds several events), the
 * event bundled with the app, and the current event.
 */
public interface QMMultiEventManager {

    /**
     * Takes the app ids that the app's globals name; containerAppId is empty for a single event.
     */
    void setAppIds(String containerAppId, String bundledEventAppId);

    String getContainerAppId();

    boolean isContainer();

    String getBundledEventAppId();

    /**
     * The installed event with that app id, built on first use.
     */
    QMQuickEvent getQuickEvent(String appId);

    void setCurrentQuickEvent(String appId);

    /**
     * The current event, or null when none is chosen.
     */
    QMQuickEvent getCurrentQuickEvent();

    String getCurrentQuickEventId();
}
