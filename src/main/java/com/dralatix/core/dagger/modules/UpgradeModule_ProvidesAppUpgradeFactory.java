/*
 * Dagger factory for AppUpgrade. get() takes an AppUpgradeImpl from its provider and passes it
 * straight through providesAppUpgrade, so callers get the implementation object itself; a null one
 * throws NullPointerException.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.upgrade.AppUpgrade;
import com.dralatix.core.upgrade.AppUpgradeImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UpgradeModule_ProvidesAppUpgradeFactory implements Factory<AppUpgrade> {
    private final UpgradeModule module;
    /**
     * The AppUpgradeInfo factory uses the same provider type, so both interfaces draw on one
     * implementation binding.
     */
    private final Provider<AppUpgradeImpl> appUpgradeImplProvider;

    public UpgradeModule_ProvidesAppUpgradeFactory(UpgradeModule module, Provider<AppUpgradeImpl> appUpgradeImplProvider) {
        this.module = module;
        this.appUpgradeImplProvider = appUpgradeImplProvider;
    }

    @Override
    public AppUpgrade get() {
        return Preconditions.checkNotNull(module.providesAppUpgrade(appUpgradeImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUpgrade> create(UpgradeModule module, Provider<AppUpgradeImpl> appUpgradeImplProvider) {
        return new UpgradeModule_ProvidesAppUpgradeFactory(module, appUpgradeImplProvider);
    }
}
