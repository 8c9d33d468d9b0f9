/*
 * Dagger factory for QMDatabaseEncryptionHelper. Each get takes a Context and a
 * QMDatabaseFileManager from its providers and passes them to
 * DatabaseModule.providesEncryptionHelper, rejecting null. Because the file manager comes from a
 * provider, the helper depends on whatever supplies that provider rather than on a fixed instance.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvidesEncryptionHelperFactory implements Factory<QMDatabaseEncryptionHelper> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the database file manager that the helper is built on.
     */
    private final Provider<QMDatabaseFileManager> qMDatabaseFileManagerProvider;

    public DatabaseModule_ProvidesEncryptionHelperFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<QMDatabaseFileManager> qMDatabaseFileManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.qMDatabaseFileManagerProvider = qMDatabaseFileManagerProvider;
    }

    /**
     * The context is read before the file manager. A null result from the module method throws a
     * NullPointerException with the message below.
     */
    @Override
    public QMDatabaseEncryptionHelper get() {
        return Preconditions.checkNotNull(module.providesEncryptionHelper(contextProvider.get(), qMDatabaseFileManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMDatabaseEncryptionHelper> create(DatabaseModule module, Provider<Context> contextProvider, Provider<QMDatabaseFileManager> qMDatabaseFileManagerProvider) {
        return new DatabaseModule_ProvidesEncryptionHelperFactory(module, contextProvider, qMDatabaseFileManagerProvider);
    }
}
