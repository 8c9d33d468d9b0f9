/*
 * Dagger factory that produces the QMMultiEventManager of MultiEventModule. Each get() calls the
 * module's providesMultiEventManager again and returns its result, throwing a NullPointerException
 * if the module returns null.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiEventModule_ProvidesMultiEventManagerFactory implements Factory<QMMultiEventManager> {
    private final MultiEventModule module;

    public MultiEventModule_ProvidesMultiEventManagerFactory(MultiEventModule module) {
        this.module = module;
    }

    @Override
    public QMMultiEventManager get() {
        return Preconditions.checkNotNull(module.providesMultiEventManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The component builds this factory through create, which only wraps the module it is given.
     */
    public static Factory<QMMultiEventManager> create(MultiEventModule module) {
        return new MultiEventModule_ProvidesMultiEventManagerFactory(module);
    }
}
