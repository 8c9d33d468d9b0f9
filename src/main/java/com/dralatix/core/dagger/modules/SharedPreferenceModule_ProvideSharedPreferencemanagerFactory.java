/*
 * Dagger factory for QMSharedPreferenceManager. get() asks its provider for a Context and calls
 * provideSharedPreferencemanager, which wraps the Context in a new QMSPManagerImpl. It returns
 * that object, throwing a NullPointerException if the module returns null.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.utility.QMSharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferenceModule_ProvideSharedPreferencemanagerFactory implements Factory<QMSharedPreferenceManager> {
    private final SharedPreferenceModule module;
    private final Provider<Context> contextProvider;

    public SharedPreferenceModule_ProvideSharedPreferencemanagerFactory(SharedPreferenceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public QMSharedPreferenceManager get() {
        // The module builds with new and this factory keeps nothing, so two get() calls return two
        // separate manager objects over the same Context.
        return Preconditions.checkNotNull(module.provideSharedPreferencemanager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMSharedPreferenceManager> create(SharedPreferenceModule module, Provider<Context> contextProvider) {
        return new SharedPreferenceModule_ProvideSharedPreferencemanagerFactory(module, contextProvider);
    }
}
