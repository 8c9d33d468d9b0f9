/*
 * Dagger module for data updates. It builds a status reporter from the quick event configuration
 * and binds the update manager interface to QMDataUpdateManagerImpl.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.conference.update.DataUpdateStatusReporter;
import com.dralatix.core.conference.update.QMDataUpdateManager;
import com.dralatix.core.conference.update.QMDataUpdateManagerImpl;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.Provides;

@dagger.Module
public class DataUpdaterModule {

    @Provides
    DataUpdateStatusReporter providesReporter(QMQuickEvent quickEvent) {
        return new DataUpdateStatusReporter(quickEvent);
    }

    @Provides
    QMDataUpdateManager providesDataUpdateManager(QMDataUpdateManagerImpl manager) {
        return manager;
    }
}
