/*
 * Dagger factory for QMFileManagerCore: constructs it with the provided Context and then runs the
 * members injector on the new object.
 */
package com.dralatix.core.tools.file;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class QMFileManagerCore_Factory implements Factory<QMFileManagerCore> {
    private final MembersInjector<QMFileManagerCore> membersInjector;
    private final Provider<Context> contextProvider;

    public QMFileManagerCore_Factory(MembersInjector<QMFileManagerCore> membersInjector, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public QMFileManagerCore get() {
        // Construction comes first and member injection second, so the constructor cannot see any
        // injected fields; injectMembers returns the same instance it was given.
        return MembersInjectors.injectMembers(membersInjector, new QMFileManagerCore(contextProvider.get()));
    }

    public static Factory<QMFileManagerCore> create(MembersInjector<QMFileManagerCore> membersInjector, Provider<Context> contextProvider) {
        return new QMFileManagerCore_Factory(membersInjector, contextProvider);
    }
}
