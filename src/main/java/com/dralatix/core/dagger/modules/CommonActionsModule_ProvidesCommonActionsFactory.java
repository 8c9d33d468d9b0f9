/*
 * Dagger factory that calls CommonActionsModule.providesCommonActions on each get and guards the
 * result against null. It needs no providers because that method takes no arguments.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.qmactivity.QMCommonActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonActionsModule_ProvidesCommonActionsFactory implements Factory<QMCommonActions> {
    private final CommonActionsModule module;

    public CommonActionsModule_ProvidesCommonActionsFactory(CommonActionsModule module) {
        this.module = module;
    }

    /**
     * Each get goes back to the module, so it yields a new QMCommonActions every time.
     */
    @Override
    public QMCommonActions get() {
        return Preconditions.checkNotNull(module.providesCommonActions(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMCommonActions> create(CommonActionsModule module) {
        return new CommonActionsModule_ProvidesCommonActionsFactory(module);
    }
}
