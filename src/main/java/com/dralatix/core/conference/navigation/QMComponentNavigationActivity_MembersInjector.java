/*
 * Dagger member injector for QMComponentNavigationActivity. It fills the package-visible
 * componentNavigator field from its provider, which works because the field is not private.
 */
package com.dralatix.core.conference.navigation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QMComponentNavigationActivity_MembersInjector implements MembersInjector<QMComponentNavigationActivity> {
    private final Provider<QMComponentNavigator> componentNavigatorProvider;

    public QMComponentNavigationActivity_MembersInjector(Provider<QMComponentNavigator> componentNavigatorProvider) {
        this.componentNavigatorProvider = componentNavigatorProvider;
    }

    public static MembersInjector<QMComponentNavigationActivity> create(Provider<QMComponentNavigator> componentNavigatorProvider) {
        return new QMComponentNavigationActivity_MembersInjector(componentNavigatorProvider);
    }

    @Override
    public void injectMembers(QMComponentNavigationActivity instance) {
        // Null is rejected before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection; whether it gives a shared navigator depends on
        // that provider.
        instance.componentNavigator = componentNavigatorProvider.get();
    }
}
