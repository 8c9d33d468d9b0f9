package com.dralatix.core.conference.update;

/**
 * Brings the event's data up to date with its backend.
 */
public interface QMDataUpdateManager {

    /**
     * Asks the backend for data newer than the version held and applies it; returns once the answer
     * is applied (call it off the main thread). The progress and the outcome are posted as
     * OnDataUpdate events.
     */
    void triggerUpdate();

    /**
     * Stops a running update before it changes anything more.
     */
    void cancelUpdate();
}
