/*
 * Dagger module for the networking pieces: a URL-connection HTTP client, a trusted-domain manager,
 * the log level and the cache helper. It also binds the network manager interface to its caching
 * implementation.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.core.networking.NetworkManagerCachingRetrofit;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.NetworkManagerLogLevel;
import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.core.networking.NetworkTrustedDomainManager;
import com.dralatix.quickstart.configuration.CacheNetworkHelper;

import dagger.Provides;
import retrofit.client.Client;
import retrofit.client.UrlConnectionClient;

@dagger.Module
public class NetworkModule {

    @Provides
    Client provideClientInterface(Context context) {
        return new UrlConnectionClient();
    }

    @Provides
    NetworkTrustedDomainManager providesNetworkTrustedDomainManager() {
        return new NetworkTrustedDomainManager();
    }

    @Provides
    NetworkManagerLogLevel provideLogLevel() {
        return NetworkManagerLogLevel.BASIC;
    }

    @Provides
    CacheNetworkHelper providesCacheNetworkHelper(Context context, NetworkManagerRetrofit networkManager) {
        return new CacheNetworkHelper(context, networkManager);
    }

    @Provides
    NetworkManagerInterface providesNetworkManager(NetworkManagerCachingRetrofit networkManager) {
        return networkManager;
    }
}
