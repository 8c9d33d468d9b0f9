/*
 * Fills multiEventManager and databaseManager of SingleEventFragmentActivity from Dagger
 * providers. injectMembers rejects null, then takes a value from each provider on every call;
 * create is a static shortcut to the constructor.
 */
package com.dralatix.snap;

import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SingleEventFragmentActivity_MembersInjector implements MembersInjector<SingleEventFragmentActivity> {
    private final Provider<QMMultiEventManager> multiEventManagerProvider;
    private final Provider<QMDatabaseManager> databaseManagerProvider;

    public SingleEventFragmentActivity_MembersInjector(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        this.multiEventManagerProvider = multiEventManagerProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }

    public static MembersInjector<SingleEventFragmentActivity> create(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<QMDatabaseManager> databaseManagerProvider) {
        return new SingleEventFragmentActivity_MembersInjector(multiEventManagerProvider, databaseManagerProvider);
    }

    @Override
    public void injectMembers(SingleEventFragmentActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned directly; onCreate reads multiEventManager right after injection, so it has to
        // be set here.
        instance.multiEventManager = multiEventManagerProvider.get();
        instance.databaseManager = databaseManagerProvider.get();
    }
}
