/*
 * Dagger factory that returns the QMMultiEventDeepManager held by a MultiEventModule, checked for
 * null.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.quickstart.configuration.QMMultiEventDeepManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiEventModule_ProvidesDeepMultiEventManagerFactory implements Factory<QMMultiEventDeepManager> {
    private final MultiEventModule module;

    public MultiEventModule_ProvidesDeepMultiEventManagerFactory(MultiEventModule module) {
        this.module = module;
    }

    /**
     * The module hands back its stored manager, so every get returns the same object for as long
     * as the same module is used. That object is also the one providesMultiEventManager returns.
     */
    @Override
    public QMMultiEventDeepManager get() {
        return Preconditions.checkNotNull(module.providesDeepMultiEventManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMMultiEventDeepManager> create(MultiEventModule module) {
        return new MultiEventModule_ProvidesDeepMultiEventManagerFactory(module);
    }
}
