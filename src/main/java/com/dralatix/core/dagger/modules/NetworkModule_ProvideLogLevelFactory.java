/*
 * Dagger factory for NetworkModule's log level: get() calls provideLogLevel on every request and
 * throws a NullPointerException if it returns null.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.networking.NetworkManagerLogLevel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideLogLevelFactory implements Factory<NetworkManagerLogLevel> {
    private final NetworkModule module;

    public NetworkModule_ProvideLogLevelFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public NetworkManagerLogLevel get() {
        return Preconditions.checkNotNull(module.provideLogLevel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The component calls this static entry point to build the factory around its module instance.
     */
    public static Factory<NetworkManagerLogLevel> create(NetworkModule module) {
        return new NetworkModule_ProvideLogLevelFactory(module);
    }
}
