/*
 * Fills the three injected fields of the launcher activity from providers that the dependency
 * graph supplies. The graph builds it through create or the constructor, keeps the providers, and
 * calls injectMembers once for each activity instance.
 */
package com.dralatix.conference;

import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.upgrade.AppUpgrade;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The activity's fields are assigned directly, so they must stay non-private and in this package.
 */
public final class ApplicationInitialLoadActivity_MembersInjector implements MembersInjector<ApplicationInitialLoadActivity> {
    /**
     * Providers are held instead of values, so each injection asks the graph anew. Whether two
     * injections get the same object depends on how the graph scopes each binding.
     */
    private final Provider<AppUpgrade> appUpgradeProvider;
    private final Provider<QMMultiEventManager> multiEventManagerProvider;
    private final Provider<QMDatabaseManager> databaseManagerProvider;

    public ApplicationInitialLoadActivity_MembersInjector(Provider<AppUpgrade> appUpgradeProvider, Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        this.appUpgradeProvider = appUpgradeProvider;
        this.multiEventManagerProvider = multiEventManagerProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }

    /**
     * The static factory the graph calls; it is the same as the constructor.
     */
    public static MembersInjector<ApplicationInitialLoadActivity> create(Provider<AppUpgrade> appUpgradeProvider, Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        return new ApplicationInitialLoadActivity_MembersInjector(appUpgradeProvider, multiEventManagerProvider, databaseManagerProvider);
    }

    @Override
    public void injectMembers(ApplicationInitialLoadActivity instance) {
        // A null activity fails fast with a clear message instead of failing on the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are set in declaration order, and each provider's get is called exactly once
        // per injection.
        instance.appUpgrade = appUpgradeProvider.get();
        instance.multiEventManager = multiEventManagerProvider.get();
        instance.databaseManager = databaseManagerProvider.get();
    }
}
