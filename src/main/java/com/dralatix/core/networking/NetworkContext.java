package com.dralatix.core.networking;

/**
 * Who sends a request and how it is to be handled.
 */
public class NetworkContext {

    public String appId;

    public String attendeeId;

    public String callbackKey;

    /**
     * A request that cannot be sent now is kept and sent later.
     */
    public boolean cacheRequired;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
