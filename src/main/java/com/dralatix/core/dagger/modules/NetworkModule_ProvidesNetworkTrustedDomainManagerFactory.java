/*
 * Dagger factory for NetworkTrustedDomainManager. providesNetworkTrustedDomainManager constructs a
 * fresh manager, so each get() returns a new instance; a null result would throw
 * NullPointerException.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.networking.NetworkTrustedDomainManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesNetworkTrustedDomainManagerFactory implements Factory<NetworkTrustedDomainManager> {
    private final NetworkModule module;

    public NetworkModule_ProvidesNetworkTrustedDomainManagerFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public NetworkTrustedDomainManager get() {
        return Preconditions.checkNotNull(module.providesNetworkTrustedDomainManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The component calls this to wrap its NetworkModule instance.
     */
    public static Factory<NetworkTrustedDomainManager> create(NetworkModule module) {
        return new NetworkModule_ProvidesNetworkTrustedDomainManagerFactory(module);
    }
}
