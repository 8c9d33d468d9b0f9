/*
 * Dagger factory that returns the QMQuickEvent held by its QuickEventModule. The module stores the
 * event it was built with, so a module created with null makes every get() throw
 * NullPointerException.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuickEventModule_ProvidesQuickEventFactory implements Factory<QMQuickEvent> {
    private final QuickEventModule module;

    public QuickEventModule_ProvidesQuickEventFactory(QuickEventModule module) {
        this.module = module;
    }

    @Override
    public QMQuickEvent get() {
        return Preconditions.checkNotNull(module.providesQuickEvent(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMQuickEvent> create(QuickEventModule module) {
        return new QuickEventModule_ProvidesQuickEventFactory(module);
    }
}
