/*
 * Dagger factory for WebserviceCacheManagerInterface. get() takes a Context, a
 * WebserviceCacheDBManager and a NetworkManagerRetrofit from its three providers and passes them
 * to providesWebserviceCache. It returns the new cache manager that method builds, and throws a
 * NullPointerException if the module returns null.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.webservice.WebserviceCacheDBManager;
import com.dralatix.webservice.WebserviceCacheManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebserviceModule_ProvidesWebserviceCacheFactory implements Factory<WebserviceCacheManagerInterface> {
    private final WebserviceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<WebserviceCacheDBManager> webserviceCacheDBManagerProvider;
    /**
     * This is the plain Retrofit manager, not the caching NetworkManagerInterface binding that
     * NetworkModule sets up.
     */
    private final Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider;

    public WebserviceModule_ProvidesWebserviceCacheFactory(WebserviceModule module, Provider<Context> contextProvider, Provider<WebserviceCacheDBManager> webserviceCacheDBManagerProvider, Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.webserviceCacheDBManagerProvider = webserviceCacheDBManagerProvider;
        this.networkManagerRetrofitProvider = networkManagerRetrofitProvider;
    }

    @Override
    public WebserviceCacheManagerInterface get() {
        // Each time get() runs, the providers are asked left to right: context, then database
        // manager, then network manager. Nothing is cached between calls.
        return Preconditions.checkNotNull(module.providesWebserviceCache(contextProvider.get(), webserviceCacheDBManagerProvider.get(), networkManagerRetrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The component calls this static entry point with the module and its three providers in
     * constructor order.
     */
    public static Factory<WebserviceCacheManagerInterface> create(WebserviceModule module, Provider<Context> contextProvider, Provider<WebserviceCacheDBManager> webserviceCacheDBManagerProvider, Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider) {
        return new WebserviceModule_ProvidesWebserviceCacheFactory(module, contextProvider, webserviceCacheDBManagerProvider, networkManagerRetrofitProvider);
    }
}
