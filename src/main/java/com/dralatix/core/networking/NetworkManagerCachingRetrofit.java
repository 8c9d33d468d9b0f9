/*
 * Wraps each callback before handing the request to NetworkManagerRetrofit, so the caching
 * decision runs on that manager's worker thread once the answer is known. The cache is told either
 * to store the request or to send what it holds, and the caller's callback then gets the
 * exception, possibly replaced.
 */
package com.dralatix.core.networking;

import android.content.Context;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.localization.L;
import com.dralatix.webservice.WebserviceCacheManagerInterface;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Sends like NetworkManagerRetrofit; a request marked cacheRequired that gets no answer is kept
 * and reported as cached (L.ALERT_MESSAGE_CACHED), and the kept requests go out after the next
 * request that gets through.
 */
public class NetworkManagerCachingRetrofit implements NetworkManagerInterface {

    private final NetworkManagerRetrofit mNetworkManager;
    private final WebserviceCacheManagerInterface mCache;

    @Inject
    public NetworkManagerCachingRetrofit(Context context, NetworkManagerRetrofit networkManager, WebserviceCacheManagerInterface cache) {
        mNetworkManager = networkManager;
        mCache = cache;
    }

    @Override
    public void callRPCMethodName(final String path, final NetworkContext networkContext, final QPJsonRequestBody body,
                                  final HashMap<String, String> headers, final NetworkCompletionCallback callback) {
        mNetworkManager.callRPCMethodName(path, networkContext, body, headers, new NetworkCompletionCallback() {
            @Override
            public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException e) {
                // Only failures with status 0 are cached; an HTTP error such as 500 passes through
                // unchanged, is not cached and sends nothing.
                if (e != null && e.getStatus() == 0 && networkContext.cacheRequired) {
                    mCache.cacheRequest(path, networkContext, body, headers);
                    e = new NetworkManagerException(0, L.ALERT_MESSAGE_CACHED.name());
                } else if (e == null) {
                    mCache.sendCachedRequests();
                }
                // With no callback the answer is dropped and false returned.
                return callback != null && callback.done(headerData, result, e);
            }
        });
    }
}
