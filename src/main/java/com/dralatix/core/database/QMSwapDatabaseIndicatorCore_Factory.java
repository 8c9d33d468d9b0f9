/*
 * Builds a QMSwapDatabaseIndicatorCore for Dagger, fetching a Context from its provider on each
 * get, so every call yields a new instance.
 */
package com.dralatix.core.database;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QMSwapDatabaseIndicatorCore_Factory implements Factory<QMSwapDatabaseIndicatorCore> {
    private final Provider<Context> contextProvider;

    public QMSwapDatabaseIndicatorCore_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public QMSwapDatabaseIndicatorCore get() {
        return new QMSwapDatabaseIndicatorCore(contextProvider.get());
    }

    /**
     * Static entry point that only wraps the given provider; nothing is built until get.
     */
    public static Factory<QMSwapDatabaseIndicatorCore> create(Provider<Context> contextProvider) {
        return new QMSwapDatabaseIndicatorCore_Factory(contextProvider);
    }
}
