package com.dralatix.core.upgrade;

/**
 * Installs the bundled event on a new install or a new app version, and wipes an event's data.
 */
public interface AppUpgrade {

    /**
     * Installs the bundled event when it is missing or the app's version changed since it was
     * installed.
     */
    void upgradeIfNeeded() throws Exception;

    /**
     * Removes everything kept for the event, so that the next start installs it anew.
     */
    void wipe(String appId);
}
