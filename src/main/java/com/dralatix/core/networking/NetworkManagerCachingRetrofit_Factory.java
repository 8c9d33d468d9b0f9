/*
 * Creates NetworkManagerCachingRetrofit instances for Dagger from three providers: a Context, the
 * NetworkManagerRetrofit that does the sending and the WebserviceCacheManagerInterface that keeps
 * requests. Nothing is built until get is called.
 */
package com.dralatix.core.networking;

import android.content.Context;
import com.dralatix.webservice.WebserviceCacheManagerInterface;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkManagerCachingRetrofit_Factory implements Factory<NetworkManagerCachingRetrofit> {
    private final Provider<Context> contextProvider;
    private final Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider;
    private final Provider<WebserviceCacheManagerInterface> webserviceCacheManagerInterfaceProvider;

    public NetworkManagerCachingRetrofit_Factory(Provider<Context> contextProvider, Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider, Provider<WebserviceCacheManagerInterface> webserviceCacheManagerInterfaceProvider) {
        this.contextProvider = contextProvider;
        this.networkManagerRetrofitProvider = networkManagerRetrofitProvider;
        this.webserviceCacheManagerInterfaceProvider = webserviceCacheManagerInterfaceProvider;
    }

    @Override
    public NetworkManagerCachingRetrofit get() {
        // Every get asks all three providers again and constructs a new manager; whether the
        // wrapped manager and cache are shared depends on those providers.
        return new NetworkManagerCachingRetrofit(contextProvider.get(), networkManagerRetrofitProvider.get(), webserviceCacheManagerInterfaceProvider.get());
    }

    /**
     * Static entry point that only stores the providers.
     */
    public static Factory<NetworkManagerCachingRetrofit> create(Provider<Context> contextProvider, Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider, Provider<WebserviceCacheManagerInterface> webserviceCacheManagerInterfaceProvider) {
        return new NetworkManagerCachingRetrofit_Factory(contextProvider, networkManagerRetrofitProvider, webserviceCacheManagerInterfaceProvider);
    }
}
