/*
 * Dagger factory that returns the QMDataUpdateManager interface. It takes a
 * QMDataUpdateManagerImpl from its provider and returns it through the module, which adds nothing
 * but the upcast. The create method is the static way in.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.core.conference.update.QMDataUpdateManager;
import com.dralatix.core.conference.update.QMDataUpdateManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataUpdaterModule_ProvidesDataUpdateManagerFactory implements Factory<QMDataUpdateManager> {
    private final DataUpdaterModule module;
    private final Provider<QMDataUpdateManagerImpl> qMDataUpdateManagerImplProvider;

    public DataUpdaterModule_ProvidesDataUpdateManagerFactory(DataUpdaterModule module, Provider<QMDataUpdateManagerImpl> qMDataUpdateManagerImplProvider) {
        this.module = module;
        this.qMDataUpdateManagerImplProvider = qMDataUpdateManagerImplProvider;
    }

    /**
     * Each get asks the provider again. A null implementation makes checkNotNull throw a
     * NullPointerException with the message below.
     */
    @Override
    public QMDataUpdateManager get() {
        return Preconditions.checkNotNull(module.providesDataUpdateManager(qMDataUpdateManagerImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMDataUpdateManager> create(DataUpdaterModule module, Provider<QMDataUpdateManagerImpl> qMDataUpdateManagerImplProvider) {
        return new DataUpdaterModule_ProvidesDataUpdateManagerFactory(module, qMDataUpdateManagerImplProvider);
    }
}
