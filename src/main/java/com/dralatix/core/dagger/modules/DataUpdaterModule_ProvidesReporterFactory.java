/*
 * Dagger factory for DataUpdateStatusReporter. Each get reads a QMQuickEvent from its provider and
 * passes it to the module, which builds a new reporter. A null result is rejected.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.conference.update.DataUpdateStatusReporter;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataUpdaterModule_ProvidesReporterFactory implements Factory<DataUpdateStatusReporter> {
    private final DataUpdaterModule module;
    private final Provider<QMQuickEvent> qMQuickEventProvider;

    public DataUpdaterModule_ProvidesReporterFactory(DataUpdaterModule module, Provider<QMQuickEvent> qMQuickEventProvider) {
        this.module = module;
        this.qMQuickEventProvider = qMQuickEventProvider;
    }

    /**
     * Because the module constructs the reporter, two get calls give two distinct reporters even
     * when the provider returns the same quick event.
     */
    @Override
    public DataUpdateStatusReporter get() {
        return Preconditions.checkNotNull(module.providesReporter(qMQuickEventProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module and the provider in a new factory.
     */
    public static Factory<DataUpdateStatusReporter> create(DataUpdaterModule module, Provider<QMQuickEvent> qMQuickEventProvider) {
        return new DataUpdaterModule_ProvidesReporterFactory(module, qMQuickEventProvider);
    }
}
