/*
 * Dagger factory for Notifier. get() asks the context provider for a Context, passes it to
 * provideNotifier and returns the Notifier, throwing a NullPointerException if the module returns
 * null.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.tools.notification.Notifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotifierModule_ProvideNotifierFactory implements Factory<Notifier> {
    private final NotifierModule module;
    private final Provider<Context> contextProvider;

    public NotifierModule_ProvideNotifierFactory(NotifierModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Notifier get() {
        // The factory keeps nothing and the module constructs with new, so every get() returns a
        // separate Notifier.
        return Preconditions.checkNotNull(module.provideNotifier(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Notifier> create(NotifierModule module, Provider<Context> contextProvider) {
        return new NotifierModule_ProvideNotifierFactory(module, contextProvider);
    }
}
