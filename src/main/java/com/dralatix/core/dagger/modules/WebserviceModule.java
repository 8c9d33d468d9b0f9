/*
 * Dagger module that builds the webservice cache. Each request gets a new WebserviceCacheManager,
 * given the Context, the cache database manager and the plain Retrofit network manager, and
 * exposed as WebserviceCacheManagerInterface.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.webservice.WebserviceCacheDBManager;
import com.dralatix.webservice.WebserviceCacheManager;
import com.dralatix.webservice.WebserviceCacheManagerInterface;

import dagger.Provides;

@dagger.Module
public class WebserviceModule {

    @Provides
    WebserviceCacheManagerInterface providesWebserviceCache(Context context, WebserviceCacheDBManager dbManager,
                                                            NetworkManagerRetrofit networkManager) {
        return new WebserviceCacheManager(context, dbManager, networkManager);
    }
}
