package com.dralatix.webservice;

import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.util.HashMap;

/**
 * Keeps requests that could not be sent and sends them later.
 */
public interface WebserviceCacheManagerInterface {

    void cacheRequest(String path, NetworkContext networkContext, QPJsonRequestBody body, HashMap<String, String> headers);

    /**
     * Sends the kept requests, oldest first, until one gets no answer. Runs on the caller's thread.
     */
    void sendCachedRequests();
}
