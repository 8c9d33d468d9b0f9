/*
 * Builds QuickEventFileManager instances for Dagger. The factory holds one provider per
 * constructor argument. Each get call asks every provider for a value and passes the values to a
 * new QuickEventFileManager, so this factory keeps no instance and each call returns a new object.
 * create is a static shortcut to the constructor.
 */
package com.dralatix.snap;

import android.content.Context;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuickEventFileManager_Factory implements Factory<QuickEventFileManager> {
    private final Provider<Context> contextProvider;
    private final Provider<QMDatabaseEncryptionHelper> qMDatabaseEncryptionHelperProvider;
    private final Provider<QMMultiEventManager> qMMultiEventManagerProvider;
    private final Provider<QMDatabaseManager> qMDatabaseManagerProvider;
    private final Provider<QMFileManager> qMFileManagerProvider;

    public QuickEventFileManager_Factory(Provider<Context> contextProvider, Provider<QMDatabaseEncryptionHelper> qMDatabaseEncryptionHelperProvider, Provider<QMMultiEventManager> qMMultiEventManagerProvider, Provider<QMDatabaseManager> qMDatabaseManagerProvider, Provider<QMFileManager> qMFileManagerProvider) {
        this.contextProvider = contextProvider;
        this.qMDatabaseEncryptionHelperProvider = qMDatabaseEncryptionHelperProvider;
        this.qMMultiEventManagerProvider = qMMultiEventManagerProvider;
        this.qMDatabaseManagerProvider = qMDatabaseManagerProvider;
        this.qMFileManagerProvider = qMFileManagerProvider;
    }

    @Override
    public QuickEventFileManager get() {
        // The values must follow the constructor's parameter order: context, encryption helper,
        // multi-event manager, database manager, file manager.
        return new QuickEventFileManager(contextProvider.get(), qMDatabaseEncryptionHelperProvider.get(), qMMultiEventManagerProvider.get(), qMDatabaseManagerProvider.get(), qMFileManagerProvider.get());
    }

    /**
     * Takes the providers in the same order as the constructor.
     */
    public static Factory<QuickEventFileManager> create(Provider<Context> contextProvider, Provider<QMDatabaseEncryptionHelper> qMDatabaseEncryptionHelperProvider, Provider<QMMultiEventManager> qMMultiEventManagerProvider, Provider<QMDatabaseManager> qMDatabaseManagerProvider, Provider<QMFileManager> qMFileManagerProvider) {
        return new QuickEventFileManager_Factory(contextProvider, qMDatabaseEncryptionHelperProvider, qMMultiEventManagerProvider, qMDatabaseManagerProvider, qMFileManagerProvider);
    }
}
