/*
 * Sets the four dependency fields of an existing QMDatabaseManagerImpl from providers held since
 * construction; injectMembers assigns each field directly, which needs the fields to be visible
 * from this package, and nothing else in the instance is touched.
 */
package com.dralatix.core.database;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QMDatabaseManagerImpl_MembersInjector implements MembersInjector<QMDatabaseManagerImpl> {
    private final Provider<QMDatabaseEncryptionHelper> encryptionHelperProvider;
    private final Provider<QMMultiEventManager> multiEventManagerProvider;
    private final Provider<QMDatabaseFileManager> databaseFileManagerProvider;
    private final Provider<QMSwapDatabaseIndicator> swapDatabaseIndicatorProvider;

    /**
     * The providers are only stored here; none is asked for a value until injectMembers runs.
     */
    public QMDatabaseManagerImpl_MembersInjector(Provider<QMDatabaseEncryptionHelper> encryptionHelperProvider, Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseFileManager> databaseFileManagerProvider, Provider<QMSwapDatabaseIndicator> swapDatabaseIndicatorProvider) {
        this.encryptionHelperProvider = encryptionHelperProvider;
        this.multiEventManagerProvider = multiEventManagerProvider;
        this.databaseFileManagerProvider = databaseFileManagerProvider;
        this.swapDatabaseIndicatorProvider = swapDatabaseIndicatorProvider;
    }

    public static MembersInjector<QMDatabaseManagerImpl> create(Provider<QMDatabaseEncryptionHelper> encryptionHelperProvider, Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseFileManager> databaseFileManagerProvider, Provider<QMSwapDatabaseIndicator> swapDatabaseIndicatorProvider) {
        return new QMDatabaseManagerImpl_MembersInjector(encryptionHelperProvider, multiEventManagerProvider, databaseFileManagerProvider, swapDatabaseIndicatorProvider);
    }

    @Override
    public void injectMembers(QMDatabaseManagerImpl instance) {
        // A null instance fails before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider anew, so injecting the same instance twice replaces all
        // four fields with whatever the providers return at that time.
        instance.encryptionHelper = encryptionHelperProvider.get();
        instance.multiEventManager = multiEventManagerProvider.get();
        instance.databaseFileManager = databaseFileManagerProvider.get();
        instance.swapDatabaseIndicator = swapDatabaseIndicatorProvider.get();
    }
}
