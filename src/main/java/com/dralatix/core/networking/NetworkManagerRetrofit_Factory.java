/*
 * Dagger factory that builds a NetworkManagerRetrofit from three providers: a Retrofit Client, the
 * NetworkTrustedDomainManager and the NetworkManagerLogLevel. The graph obtains it through create
 * and calls get whenever it needs an instance.
 */
package com.dralatix.core.networking;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.client.Client;

public final class NetworkManagerRetrofit_Factory implements Factory<NetworkManagerRetrofit> {
    private final Provider<Client> clientProvider;
    private final Provider<NetworkTrustedDomainManager> networkTrustedDomainManagerProvider;
    private final Provider<NetworkManagerLogLevel> networkManagerLogLevelProvider;

    public NetworkManagerRetrofit_Factory(Provider<Client> clientProvider, Provider<NetworkTrustedDomainManager> networkTrustedDomainManagerProvider, Provider<NetworkManagerLogLevel> networkManagerLogLevelProvider) {
        this.clientProvider = clientProvider;
        this.networkTrustedDomainManagerProvider = networkTrustedDomainManagerProvider;
        this.networkManagerLogLevelProvider = networkManagerLogLevelProvider;
    }

    @Override
    public NetworkManagerRetrofit get() {
        // Every call constructs a new NetworkManagerRetrofit and asks each provider for its value
        // in constructor order. Whether those values are shared between calls depends on how the
        // providers are scoped.
        return new NetworkManagerRetrofit(clientProvider.get(), networkTrustedDomainManagerProvider.get(), networkManagerLogLevelProvider.get());
    }

    public static Factory<NetworkManagerRetrofit> create(Provider<Client> clientProvider, Provider<NetworkTrustedDomainManager> networkTrustedDomainManagerProvider, Provider<NetworkManagerLogLevel> networkManagerLogLevelProvider) {
        return new NetworkManagerRetrofit_Factory(clientProvider, networkTrustedDomainManagerProvider, networkManagerLogLevelProvider);
    }
}
