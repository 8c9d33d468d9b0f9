/*
 * Dagger factory for AppUpgradeInfo. get() takes an AppUpgradeImpl from its provider and returns
 * it through providesAppUpgradeAccessor, throwing a NullPointerException if that value is null.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.upgrade.AppUpgradeImpl;
import com.dralatix.core.upgrade.AppUpgradeInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UpgradeModule_ProvidesAppUpgradeAccessorFactory implements Factory<AppUpgradeInfo> {
    private final UpgradeModule module;
    private final Provider<AppUpgradeImpl> appUpgradeImplProvider;

    public UpgradeModule_ProvidesAppUpgradeAccessorFactory(UpgradeModule module, Provider<AppUpgradeImpl> appUpgradeImplProvider) {
        this.module = module;
        this.appUpgradeImplProvider = appUpgradeImplProvider;
    }

    @Override
    public AppUpgradeInfo get() {
        // Whether this is the same object that AppUpgrade callers receive depends on how the
        // AppUpgradeImpl provider is scoped: an unscoped provider gives each call its own
        // instance.
        return Preconditions.checkNotNull(module.providesAppUpgradeAccessor(appUpgradeImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUpgradeInfo> create(UpgradeModule module, Provider<AppUpgradeImpl> appUpgradeImplProvider) {
        return new UpgradeModule_ProvidesAppUpgradeAccessorFactory(module, appUpgradeImplProvider);
    }
}
