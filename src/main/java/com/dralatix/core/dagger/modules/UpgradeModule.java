/*
 * Dagger module that exposes one AppUpgradeImpl under two interfaces, AppUpgrade and
 * AppUpgradeInfo, by returning the injected implementation unchanged from both methods.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.upgrade.AppUpgrade;
import com.dralatix.core.upgrade.AppUpgradeImpl;
import com.dralatix.core.upgrade.AppUpgradeInfo;

import dagger.Provides;

@dagger.Module
public class UpgradeModule {

    @Provides
    AppUpgrade providesAppUpgrade(AppUpgradeImpl upgrade) {
        return upgrade;
    }

    @Provides
    AppUpgradeInfo providesAppUpgradeAccessor(AppUpgradeImpl upgrade) {
        return upgrade;
    }
}
