/*
 * Dagger factory that exposes a QMSwapDatabaseIndicatorCore under the QMSwapDatabaseIndicator
 * type. Each get takes a core instance from its provider, passes it to
 * DatabaseModule.providesSwapDatabaseIndicator and checks the result for null.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.database.QMSwapDatabaseIndicator;
import com.dralatix.core.database.QMSwapDatabaseIndicatorCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvidesSwapDatabaseIndicatorFactory implements Factory<QMSwapDatabaseIndicator> {
    private final DatabaseModule module;
    /**
     * Source of the core indicator handed to the module.
     */
    private final Provider<QMSwapDatabaseIndicatorCore> qMSwapDatabaseIndicatorCoreProvider;

    public DatabaseModule_ProvidesSwapDatabaseIndicatorFactory(DatabaseModule module, Provider<QMSwapDatabaseIndicatorCore> qMSwapDatabaseIndicatorCoreProvider) {
        this.module = module;
        this.qMSwapDatabaseIndicatorCoreProvider = qMSwapDatabaseIndicatorCoreProvider;
    }

    /**
     * Whatever the module returns is passed on unchanged after the null check. A null result
     * throws a NullPointerException carrying the message below.
     */
    @Override
    public QMSwapDatabaseIndicator get() {
        return Preconditions.checkNotNull(module.providesSwapDatabaseIndicator(qMSwapDatabaseIndicatorCoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMSwapDatabaseIndicator> create(DatabaseModule module, Provider<QMSwapDatabaseIndicatorCore> qMSwapDatabaseIndicatorCoreProvider) {
        return new DatabaseModule_ProvidesSwapDatabaseIndicatorFactory(module, qMSwapDatabaseIndicatorCoreProvider);
    }
}
