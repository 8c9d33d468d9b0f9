/*
 * Dagger factory for AppUpgradeImpl: holds one provider per constructor argument and builds a new
 * AppUpgradeImpl from them on every get. The graph obtains it through create. Nothing is cached
 * here, so whether instances share dependencies depends on the providers.
 */
package com.dralatix.core.upgrade;

import android.content.Context;
import com.dralatix.quickstart.configuration.QMMultiEventDeepManager;
import com.dralatix.snap.QuickEventFileManager;
import com.dralatix.utility.QMSharedPreferenceDeepManager;
import com.dralatix.webservice.WebserviceCacheDBManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppUpgradeImpl_Factory implements Factory<AppUpgradeImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<QMMultiEventDeepManager> qMMultiEventDeepManagerProvider;
    private final Provider<QMSharedPreferenceDeepManager> qMSharedPreferenceDeepManagerProvider;
    private final Provider<AppUpgradeVersionManager> appUpgradeVersionManagerProvider;
    private final Provider<QuickEventFileManager> quickEventFileManagerProvider;
    private final Provider<WebserviceCacheDBManager> webserviceCacheDBManagerProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get runs.
     */
    public AppUpgradeImpl_Factory(Provider<Context> contextProvider, Provider<QMMultiEventDeepManager> qMMultiEventDeepManagerProvider, Provider<QMSharedPreferenceDeepManager> qMSharedPreferenceDeepManagerProvider, Provider<AppUpgradeVersionManager> appUpgradeVersionManagerProvider, Provider<QuickEventFileManager> quickEventFileManagerProvider, Provider<WebserviceCacheDBManager> webserviceCacheDBManagerProvider) {
        this.contextProvider = contextProvider;
        this.qMMultiEventDeepManagerProvider = qMMultiEventDeepManagerProvider;
        this.qMSharedPreferenceDeepManagerProvider = qMSharedPreferenceDeepManagerProvider;
        this.appUpgradeVersionManagerProvider = appUpgradeVersionManagerProvider;
        this.quickEventFileManagerProvider = quickEventFileManagerProvider;
        this.webserviceCacheDBManagerProvider = webserviceCacheDBManagerProvider;
    }

    @Override
    public AppUpgradeImpl get() {
        // Calls each provider once, in constructor order: context, multi-event manager,
        // preferences, version manager, quick-event file manager and webservice cache. A provider
        // that throws stops construction before the AppUpgradeImpl exists.
        return new AppUpgradeImpl(contextProvider.get(), qMMultiEventDeepManagerProvider.get(), qMSharedPreferenceDeepManagerProvider.get(), appUpgradeVersionManagerProvider.get(), quickEventFileManagerProvider.get(), webserviceCacheDBManagerProvider.get());
    }

    /**
     * Does the same as the constructor, but returns the Factory interface so callers depend only
     * on get.
     */
    public static Factory<AppUpgradeImpl> create(Provider<Context> contextProvider, Provider<QMMultiEventDeepManager> qMMultiEventDeepManagerProvider, Provider<QMSharedPreferenceDeepManager> qMSharedPreferenceDeepManagerProvider, Provider<AppUpgradeVersionManager> appUpgradeVersionManagerProvider, Provider<QuickEventFileManager> quickEventFileManagerProvider, Provider<WebserviceCacheDBManager> webserviceCacheDBManagerProvider) {
        return new AppUpgradeImpl_Factory(contextProvider, qMMultiEventDeepManagerProvider, qMSharedPreferenceDeepManagerProvider, appUpgradeVersionManagerProvider, quickEventFileManagerProvider, webserviceCacheDBManagerProvider);
    }
}
