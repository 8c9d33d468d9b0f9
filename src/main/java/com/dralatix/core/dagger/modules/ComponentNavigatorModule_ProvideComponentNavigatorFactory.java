/*
 * Dagger factory for the navigator interface. On each get it asks its provider for a
 * QMComponentNavigatorImpl and passes it through the module, which returns it as is. It throws if
 * the result is null.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.conference.navigation.QMComponentNavigator;
import com.dralatix.core.conference.navigation.QMComponentNavigatorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentNavigatorModule_ProvideComponentNavigatorFactory implements Factory<QMComponentNavigator> {
    private final ComponentNavigatorModule module;
    /**
     * Supplies the implementation instance; the module adds nothing beyond the upcast.
     */
    private final Provider<QMComponentNavigatorImpl> qMComponentNavigatorImplProvider;

    public ComponentNavigatorModule_ProvideComponentNavigatorFactory(ComponentNavigatorModule module, Provider<QMComponentNavigatorImpl> qMComponentNavigatorImplProvider) {
        this.module = module;
        this.qMComponentNavigatorImplProvider = qMComponentNavigatorImplProvider;
    }

    /**
     * checkNotNull throws a NullPointerException with the message below when the provider or the
     * module yields null.
     */
    @Override
    public QMComponentNavigator get() {
        return Preconditions.checkNotNull(module.provideComponentNavigator(qMComponentNavigatorImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module and the provider in a new factory.
     */
    public static Factory<QMComponentNavigator> create(ComponentNavigatorModule module, Provider<QMComponentNavigatorImpl> qMComponentNavigatorImplProvider) {
        return new ComponentNavigatorModule_ProvideComponentNavigatorFactory(module, qMComponentNavigatorImplProvider);
    }
}
