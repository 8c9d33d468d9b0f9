/*
 * Fills the three injected fields of ContainerMainFragmentActivity (multiEventManager,
 * appUpgradeInfo and databaseManager) from Dagger providers. The activity requests injection
 * through its application component at the start of onCreate. injectMembers takes a value from
 * each provider on every call, so whether instances are shared depends on the providers' scopes.
 * create is a static shortcut to the constructor.
 */
package com.dralatix.snap;

import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.upgrade.AppUpgradeInfo;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContainerMainFragmentActivity_MembersInjector implements MembersInjector<ContainerMainFragmentActivity> {
    private final Provider<QMMultiEventManager> multiEventManagerProvider;
    private final Provider<AppUpgradeInfo> appUpgradeInfoProvider;
    private final Provider<QMDatabaseManager> databaseManagerProvider;

    public ContainerMainFragmentActivity_MembersInjector(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<AppUpgradeInfo> appUpgradeInfoProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        this.multiEventManagerProvider = multiEventManagerProvider;
        this.appUpgradeInfoProvider = appUpgradeInfoProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }

    public static MembersInjector<ContainerMainFragmentActivity> create(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<AppUpgradeInfo> appUpgradeInfoProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        return new ContainerMainFragmentActivity_MembersInjector(multiEventManagerProvider, appUpgradeInfoProvider, databaseManagerProvider);
    }

    @Override
    public void injectMembers(ContainerMainFragmentActivity instance) {
        // Null is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned directly, so these fields must not become private; onCreate uses
        // multiEventManager right after injection.
        instance.multiEventManager = multiEventManagerProvider.get();
        instance.appUpgradeInfo = appUpgradeInfoProvider.get();
        instance.databaseManager = databaseManagerProvider.get();
    }
}
