/*
 * Adapts AnalyticsModule.providesAnalyticsHelper to Dagger's Factory interface. It keeps the
 * module and three providers. On each get it fetches the context, quick event and cache network
 * helper, hands them to the module method and rejects a null result. The create method only
 * forwards its arguments to the constructor.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.conference.analytics.QMAnalyticsHelper;
import com.dralatix.quickstart.configuration.CacheNetworkHelper;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsHelperFactory implements Factory<QMAnalyticsHelper> {
    /**
     * The module instance whose method does the actual construction.
     */
    private final AnalyticsModule module;
    private final Provider<Context> contextProvider;
    private final Provider<QMQuickEvent> qMQuickEventProvider;
    private final Provider<CacheNetworkHelper> cacheNetworkHelperProvider;

    public AnalyticsModule_ProvidesAnalyticsHelperFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<QMQuickEvent> qMQuickEventProvider, Provider<CacheNetworkHelper> cacheNetworkHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.qMQuickEventProvider = qMQuickEventProvider;
        this.cacheNetworkHelperProvider = cacheNetworkHelperProvider;
    }

    /**
     * Providers are read in the order context, quick event, cache helper. If the module method
     * returns null, checkNotNull throws a NullPointerException carrying the message below instead
     * of passing null on.
     */
    @Override
    public QMAnalyticsHelper get() {
        return Preconditions.checkNotNull(module.providesAnalyticsHelper(contextProvider.get(), qMQuickEventProvider.get(), cacheNetworkHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that wraps the four arguments in a new factory.
     */
    public static Factory<QMAnalyticsHelper> create(AnalyticsModule module, Provider<Context> contextProvider, Provider<QMQuickEvent> qMQuickEventProvider, Provider<CacheNetworkHelper> cacheNetworkHelperProvider) {
        return new AnalyticsModule_ProvidesAnalyticsHelperFactory(module, contextProvider, qMQuickEventProvider, cacheNetworkHelperProvider);
    }
}
