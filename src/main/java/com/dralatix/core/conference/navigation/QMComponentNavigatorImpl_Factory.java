/*
 * Dagger factory for QMComponentNavigatorImpl. Each get builds a new navigator with the
 * multi-event manager its provider gives at that moment, so no instance is kept here.
 */
package com.dralatix.core.conference.navigation;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QMComponentNavigatorImpl_Factory implements Factory<QMComponentNavigatorImpl> {
    private final Provider<QMMultiEventManager> qMMultiEventManagerProvider;

    public QMComponentNavigatorImpl_Factory(Provider<QMMultiEventManager> qMMultiEventManagerProvider) {
        this.qMMultiEventManagerProvider = qMMultiEventManagerProvider;
    }

    @Override
    public QMComponentNavigatorImpl get() {
        return new QMComponentNavigatorImpl(qMMultiEventManagerProvider.get());
    }

    /**
     * create only wraps the provider and does not ask it for anything yet.
     */
    public static Factory<QMComponentNavigatorImpl> create(Provider<QMMultiEventManager> qMMultiEventManagerProvider) {
        return new QMComponentNavigatorImpl_Factory(qMMultiEventManagerProvider);
    }
}
