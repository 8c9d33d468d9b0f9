/*
 * Fills multiEventManager and databaseManager of a ContainerQuickEventDownloaderHelper from Dagger
 * providers. injectMembers asks each provider for a new value on every call, so sharing depends on
 * the providers' scopes. create is a static shortcut to the constructor.
 */
package com.dralatix.quickstart.service;

import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContainerQuickEventDownloaderHelper_MembersInjector implements MembersInjector<ContainerQuickEventDownloaderHelper> {
    private final Provider<QMMultiEventManager> multiEventManagerProvider;
    private final Provider<QMDatabaseManager> databaseManagerProvider;

    public ContainerQuickEventDownloaderHelper_MembersInjector(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        this.multiEventManagerProvider = multiEventManagerProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }

    public static MembersInjector<ContainerQuickEventDownloaderHelper> create(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        return new ContainerQuickEventDownloaderHelper_MembersInjector(multiEventManagerProvider, databaseManagerProvider);
    }

    @Override
    public void injectMembers(ContainerQuickEventDownloaderHelper instance) {
        // Null is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned directly, so these fields must stay non-private in the helper; both are set, in
        // this order, on every call.
        instance.multiEventManager = multiEventManagerProvider.get();
        instance.databaseManager = databaseManagerProvider.get();
    }
}
