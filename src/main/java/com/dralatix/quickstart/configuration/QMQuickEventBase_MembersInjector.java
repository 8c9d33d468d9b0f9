/*
 * Fills the four injected fields of a QMQuickEventBase (database manager, cache network helper,
 * network manager and data update manager) from Dagger providers. The object holds one provider
 * per field, and create builds it from them. injectMembers asks each provider for a value on every
 * call, so whether two injected objects share an instance depends only on the providers' scopes.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.core.conference.update.QMDataUpdateManager;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QMQuickEventBase_MembersInjector implements MembersInjector<QMQuickEventBase> {
    private final Provider<QMDatabaseManager> databaseManagerProvider;
    private final Provider<CacheNetworkHelper> cacheNetworkHelperProvider;
    private final Provider<NetworkManagerInterface> networkManagerProvider;
    private final Provider<QMDataUpdateManager> dataUpdateManagerProvider;

    public QMQuickEventBase_MembersInjector(Provider<QMDatabaseManager> databaseManagerProvider, Provider<CacheNetworkHelper> cacheNetworkHelperProvider, Provider<NetworkManagerInterface> networkManagerProvider, Provider<QMDataUpdateManager> dataUpdateManagerProvider) {
        this.databaseManagerProvider = databaseManagerProvider;
        this.cacheNetworkHelperProvider = cacheNetworkHelperProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.dataUpdateManagerProvider = dataUpdateManagerProvider;
    }

    /**
     * Static shortcut to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<QMQuickEventBase> create(Provider<QMDatabaseManager> databaseManagerProvider, Provider<CacheNetworkHelper> cacheNetworkHelperProvider, Provider<NetworkManagerInterface> networkManagerProvider, Provider<QMDataUpdateManager> dataUpdateManagerProvider) {
        return new QMQuickEventBase_MembersInjector(databaseManagerProvider, cacheNetworkHelperProvider, networkManagerProvider, dataUpdateManagerProvider);
    }

    @Override
    public void injectMembers(QMQuickEventBase instance) {
        // Null is rejected before any provider is asked, so no provider runs for a null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, so they must not become private on QMQuickEventBase;
        // they are set in this fixed order, each from its own provider.
        instance.databaseManager = databaseManagerProvider.get();
        instance.cacheNetworkHelper = cacheNetworkHelperProvider.get();
        instance.networkManager = networkManagerProvider.get();
        instance.dataUpdateManager = dataUpdateManagerProvider.get();
    }
}
