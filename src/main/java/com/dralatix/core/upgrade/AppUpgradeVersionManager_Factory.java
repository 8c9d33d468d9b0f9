/*
 * Dagger factory that builds a new AppUpgradeVersionManager from the provided Context on every
 * get; the graph obtains it through create.
 */
package com.dralatix.core.upgrade;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppUpgradeVersionManager_Factory implements Factory<AppUpgradeVersionManager> {
    private final Provider<Context> contextProvider;

    public AppUpgradeVersionManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppUpgradeVersionManager get() {
        // Every instance opens the same appUpgrade preferences, so separate instances see the same
        // saved version.
        return new AppUpgradeVersionManager(contextProvider.get());
    }

    public static Factory<AppUpgradeVersionManager> create(Provider<Context> contextProvider) {
        return new AppUpgradeVersionManager_Factory(contextProvider);
    }
}
