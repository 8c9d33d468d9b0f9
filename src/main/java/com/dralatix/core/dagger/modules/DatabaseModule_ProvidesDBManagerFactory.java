/*
 * Dagger factory that obtains a QMDatabaseManager by passing the Context from its provider to
 * DatabaseModule.providesDBManager. It throws instead of returning null.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.database.QMDatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvidesDBManagerFactory implements Factory<QMDatabaseManager> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvidesDBManagerFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Fetches the context again on every call. A null from the module method makes checkNotNull
     * throw a NullPointerException with the message below.
     */
    @Override
    public QMDatabaseManager get() {
        return Preconditions.checkNotNull(module.providesDBManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMDatabaseManager> create(DatabaseModule module, Provider<Context> contextProvider) {
        return new DatabaseModule_ProvidesDBManagerFactory(module, contextProvider);
    }
}
