/*
 * Dagger factory for QMSharedPreferenceDeepManager. get() takes a Context from its provider, calls
 * the module's provideQMSharedPreferenceManager with it and returns the deep manager that method
 * builds, throwing a NullPointerException on a null result.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.utility.QMSharedPreferenceDeepManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferenceModule_ProvideQMSharedPreferenceManagerFactory implements Factory<QMSharedPreferenceDeepManager> {
    private final SharedPreferenceModule module;
    private final Provider<Context> contextProvider;

    public SharedPreferenceModule_ProvideQMSharedPreferenceManagerFactory(SharedPreferenceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public QMSharedPreferenceDeepManager get() {
        // This factory serves the deep manager type; the QMSharedPreferenceManager binding comes
        // from the provideSharedPreferencemanager factory.
        return Preconditions.checkNotNull(module.provideQMSharedPreferenceManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMSharedPreferenceDeepManager> create(SharedPreferenceModule module, Provider<Context> contextProvider) {
        return new SharedPreferenceModule_ProvideQMSharedPreferenceManagerFactory(module, contextProvider);
    }
}
