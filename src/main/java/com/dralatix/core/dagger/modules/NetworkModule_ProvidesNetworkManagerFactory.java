/*
 * Dagger factory for NetworkManagerInterface. get() takes a NetworkManagerCachingRetrofit from its
 * provider and passes it through providesNetworkManager, which returns its argument, so the
 * interface binding resolves to that caching object; a null result throws NullPointerException.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.networking.NetworkManagerCachingRetrofit;
import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModule_ProvidesNetworkManagerFactory implements Factory<NetworkManagerInterface> {
    private final NetworkModule module;
    /**
     * This provider supplies the concrete caching manager; whether get() gets a new one each time
     * depends on how the component scopes this provider.
     */
    private final Provider<NetworkManagerCachingRetrofit> networkManagerCachingRetrofitProvider;

    public NetworkModule_ProvidesNetworkManagerFactory(NetworkModule module, Provider<NetworkManagerCachingRetrofit> networkManagerCachingRetrofitProvider) {
        this.module = module;
        this.networkManagerCachingRetrofitProvider = networkManagerCachingRetrofitProvider;
    }

    @Override
    public NetworkManagerInterface get() {
        return Preconditions.checkNotNull(module.providesNetworkManager(networkManagerCachingRetrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This static entry point pairs the module with the caching-manager provider.
     */
    public static Factory<NetworkManagerInterface> create(NetworkModule module, Provider<NetworkManagerCachingRetrofit> networkManagerCachingRetrofitProvider) {
        return new NetworkModule_ProvidesNetworkManagerFactory(module, networkManagerCachingRetrofitProvider);
    }
}
