/*
 * Saves requests that could not be sent and sends them later. cacheRequest stores the path, the
 * JSON body and the headers as JSON; sendCachedRequests reads them back oldest first, rebuilds the
 * headers and sends each through the network manager, deleting each one once it is handled.
 */
package com.dralatix.webservice;

import android.content.Context;

import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class WebserviceCacheManager implements WebserviceCacheManagerInterface {

    private final WebserviceCacheDBManager mDBManager;
    private final NetworkManagerRetrofit mNetworkManager;

    public WebserviceCacheManager(Context context, WebserviceCacheDBManager dbManager, NetworkManagerRetrofit networkManager) {
        mDBManager = dbManager;
        mNetworkManager = networkManager;
    }

    @Override
    public void cacheRequest(String path, NetworkContext networkContext, QPJsonRequestBody body, HashMap<String, String> headers) {
        // Null headers are stored as "{}", so every kept row has readable header JSON.
        mDBManager.addRequest(networkContext.appId, path, body.toJson(),
                new JSONObject(headers == null ? new HashMap<String, String>() : headers).toString());
    }

    @Override
    public void sendCachedRequests() {
        // Locks on the class, so two passes never run at once even from different instances, and
        // overlapping passes cannot send one request twice.
        synchronized (WebserviceCacheManager.class) {
            sendKeptRequests();
        }
    }

    private void sendKeptRequests() {
        for (WebserviceCacheDBManager.CachedRequest request : mDBManager.getRequests()) {
            HashMap<String, String> headers = new HashMap<>();
            try {
                JSONObject stored = new JSONObject(request.headers);
                for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values are read back as strings, as they were stored.
                    headers.put(key, stored.getString(key));
                }
                mNetworkManager.send(request.path, request.body, "(cached request)", headers, new HashMap<String, String>());
            } catch (NetworkManagerException e) {
                // Status 0 ends the pass and keeps this request and all later ones for the next
                // pass, in their order; any other status falls through and the request is deleted
                // like a sent one.
                if (e.getStatus() == 0) {
                    return;
                }
            } catch (JSONException e) {
                // an unreadable request is dropped below
            }
            // Reached after a send, after a failed send with a non-zero status, or after
            // unreadable headers, so such rows are not tried again.
            mDBManager.deleteRequest(request.id);
        }
    }
}
