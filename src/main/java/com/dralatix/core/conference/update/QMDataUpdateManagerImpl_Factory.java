/*
 * Builds a QMDataUpdateManagerImpl for Dagger from seven providers of its dependencies. The
 * constructor only stores the providers, so nothing is resolved yet. Each get call then pulls one
 * value from every provider and passes all seven to a new manager, in the same order as the
 * manager's constructor. The static create method is how the factory is wired in, and it only
 * forwards its arguments to the constructor.
 */
package com.dralatix.core.conference.update;

import android.content.Context;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMSwapDatabaseIndicator;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QMDataUpdateManagerImpl_Factory implements Factory<QMDataUpdateManagerImpl> {
    /**
     * Providers are kept rather than resolved values, so no dependency is fetched before the first
     * get, and each get asks every provider again.
     */
    private final Provider<Context> contextProvider;
    private final Provider<QMSwapDatabaseIndicator> qMSwapDatabaseIndicatorProvider;
    private final Provider<QMDatabaseEncryptionHelper> qMDatabaseEncryptionHelperProvider;
    private final Provider<QMDatabaseManager> qMDatabaseManagerProvider;
    private final Provider<QMFileManager> qMFileManagerProvider;
    private final Provider<QMQuickEvent> qMQuickEventProvider;
    private final Provider<DataUpdateStatusReporter> dataUpdateStatusReporterProvider;

    public QMDataUpdateManagerImpl_Factory(Provider<Context> contextProvider, Provider<QMSwapDatabaseIndicator> qMSwapDatabaseIndicatorProvider, Provider<QMDatabaseEncryptionHelper> qMDatabaseEncryptionHelperProvider, Provider<QMDatabaseManager> qMDatabaseManagerProvider, Provider<QMFileManager> qMFileManagerProvider, Provider<QMQuickEvent> qMQuickEventProvider, Provider<DataUpdateStatusReporter> dataUpdateStatusReporterProvider) {
        this.contextProvider = contextProvider;
        this.qMSwapDatabaseIndicatorProvider = qMSwapDatabaseIndicatorProvider;
        this.qMDatabaseEncryptionHelperProvider = qMDatabaseEncryptionHelperProvider;
        this.qMDatabaseManagerProvider = qMDatabaseManagerProvider;
        this.qMFileManagerProvider = qMFileManagerProvider;
        this.qMQuickEventProvider = qMQuickEventProvider;
        this.dataUpdateStatusReporterProvider = dataUpdateStatusReporterProvider;
    }

    /**
     * Returns a new manager on every call. Whether the seven arguments are shared across calls
     * depends on how each provider supplies them. Context comes first and the status reporter
     * last, matching the constructor's parameter order.
     */
    @Override
    public QMDataUpdateManagerImpl get() {
        return new QMDataUpdateManagerImpl(contextProvider.get(), qMSwapDatabaseIndicatorProvider.get(), qMDatabaseEncryptionHelperProvider.get(), qMDatabaseManagerProvider.get(), qMFileManagerProvider.get(), qMQuickEventProvider.get(), dataUpdateStatusReporterProvider.get());
    }

    /**
     * Same as calling the constructor, but typed as the Factory interface so callers need not name
     * this class.
     */
    public static Factory<QMDataUpdateManagerImpl> create(Provider<Context> contextProvider, Provider<QMSwapDatabaseIndicator> qMSwapDatabaseIndicatorProvider, Provider<QMDatabaseEncryptionHelper> qMDatabaseEncryptionHelperProvider, Provider<QMDatabaseManager> qMDatabaseManagerProvider, Provider<QMFileManager> qMFileManagerProvider, Provider<QMQuickEvent> qMQuickEventProvider, Provider<DataUpdateStatusReporter> dataUpdateStatusReporterProvider) {
        return new QMDataUpdateManagerImpl_Factory(contextProvider, qMSwapDatabaseIndicatorProvider, qMDatabaseEncryptionHelperProvider, qMDatabaseManagerProvider, qMFileManagerProvider, qMQuickEventProvider, dataUpdateStatusReporterProvider);
    }
}
