/*
 * Dagger factory for the HTTP Client of NetworkModule. get() first asks the context provider for a
 * Context, passes it to provideClientInterface and returns the client, throwing a
 * NullPointerException if the module returns null.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit.client.Client;

public final class NetworkModule_ProvideClientInterfaceFactory implements Factory<Client> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public NetworkModule_ProvideClientInterfaceFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Client get() {
        // Nothing is cached, so every get() reaches the module again and returns the client the
        // module builds on that call.
        return Preconditions.checkNotNull(module.provideClientInterface(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Client> create(NetworkModule module, Provider<Context> contextProvider) {
        return new NetworkModule_ProvideClientInterfaceFactory(module, contextProvider);
    }
}
