/*
 * Dagger factory for the CacheNetworkHelper. get() takes a Context and a NetworkManagerRetrofit
 * from their providers, hands both to providesCacheNetworkHelper and returns the helper, rejecting
 * a null result with a NullPointerException.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.quickstart.configuration.CacheNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModule_ProvidesCacheNetworkHelperFactory implements Factory<CacheNetworkHelper> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    /**
     * This provider yields the plain Retrofit manager type, not the NetworkManagerInterface
     * binding, to match the parameter of the module method.
     */
    private final Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider;

    public NetworkModule_ProvidesCacheNetworkHelperFactory(NetworkModule module, Provider<Context> contextProvider, Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkManagerRetrofitProvider = networkManagerRetrofitProvider;
    }

    @Override
    public CacheNetworkHelper get() {
        // Arguments are evaluated left to right, so on every get() the context provider is asked
        // before the network manager provider, and any work either does happens in that order.
        return Preconditions.checkNotNull(module.providesCacheNetworkHelper(contextProvider.get(), networkManagerRetrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CacheNetworkHelper> create(NetworkModule module, Provider<Context> contextProvider, Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider) {
        return new NetworkModule_ProvidesCacheNetworkHelperFactory(module, contextProvider, networkManagerRetrofitProvider);
    }
}
