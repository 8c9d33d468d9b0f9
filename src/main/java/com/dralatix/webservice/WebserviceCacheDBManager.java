package com.dralatix.webservice;

import java.util.List;

/**
 * The requests kept until they can be sent, across restarts.
 */
public interface WebserviceCacheDBManager {

    class CachedRequest {
        public long id;
        public String appId;
        public String path;
        public String body;
        public String headers;
    }

    void addRequest(String appId, String path, String body, String headers);

    /**
     * The kept requests, oldest first.
     */
    List<CachedRequest> getRequests();

    void deleteRequest(long id);

    void deleteRequests(String appId);
}
