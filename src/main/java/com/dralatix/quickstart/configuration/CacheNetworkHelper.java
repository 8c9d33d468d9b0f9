package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.core.networking.NetworkManagerRetrofit;

/**
 * The event's network helper for requests that are never cached; the event graph hands one to
 * the event and to its analytics helper.
 */
public class CacheNetworkHelper {

    public CacheNetworkHelper(Context context, NetworkManagerRetrofit networkManager) {
    }
}
