/*
 * Dagger members injector that fills the two injected fields of GCMIntentService, the multi-event
 * manager and the notifier, from their providers.
 */
package com.dralatix.push;

import com.dralatix.core.tools.notification.Notifier;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GCMIntentService_MembersInjector implements MembersInjector<GCMIntentService> {
    private final Provider<QMMultiEventManager> multiEventManagerProvider;
    private final Provider<Notifier> mNotifierProvider;

    public GCMIntentService_MembersInjector(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<Notifier> mNotifierProvider) {
        this.multiEventManagerProvider = multiEventManagerProvider;
        this.mNotifierProvider = mNotifierProvider;
    }

    public static MembersInjector<GCMIntentService> create(Provider<QMMultiEventManager> multiEventManagerProvider, Provider<Notifier> mNotifierProvider) {
        return new GCMIntentService_MembersInjector(multiEventManagerProvider, mNotifierProvider);
    }

    @Override
    public void injectMembers(GCMIntentService instance) {
        // A null target fails here with an explicit message, before any field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are set directly, so they must stay visible to this package; each call asks
        // the providers again.
        instance.multiEventManager = multiEventManagerProvider.get();
        instance.mNotifier = mNotifierProvider.get();
    }
}
