/*
 * Dagger factory for QMDatabaseFileManager. Each get takes a Context and a QMFileManagerCore from
 * its two providers and hands them, in that order, to DatabaseModule.providesDatabaseFileManager.
 * The result is checked for null. The create method forwards its arguments to the constructor.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.database.QMDatabaseFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvidesDatabaseFileManagerFactory implements Factory<QMDatabaseFileManager> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;
    /**
     * Source of the file manager that the database file manager is built from.
     */
    private final Provider<QMFileManagerCore> qMFileManagerCoreProvider;

    public DatabaseModule_ProvidesDatabaseFileManagerFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<QMFileManagerCore> qMFileManagerCoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.qMFileManagerCoreProvider = qMFileManagerCoreProvider;
    }

    /**
     * Both providers are asked on every call, before the module method runs. A null result makes
     * checkNotNull throw a NullPointerException with the message below.
     */
    @Override
    public QMDatabaseFileManager get() {
        return Preconditions.checkNotNull(module.providesDatabaseFileManager(contextProvider.get(), qMFileManagerCoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMDatabaseFileManager> create(DatabaseModule module, Provider<Context> contextProvider, Provider<QMFileManagerCore> qMFileManagerCoreProvider) {
        return new DatabaseModule_ProvidesDatabaseFileManagerFactory(module, contextProvider, qMFileManagerCoreProvider);
    }
}
