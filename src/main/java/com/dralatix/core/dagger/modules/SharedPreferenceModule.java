/*
 * Dagger module that builds two preference managers from the injected Context: a QMSPManagerImpl
 * behind the QMSharedPreferenceManager interface, and a QMSharedPreferenceDeepManager. Each
 * request builds a new one.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.utility.QMSPManagerImpl;
import com.dralatix.utility.QMSharedPreferenceDeepManager;
import com.dralatix.utility.QMSharedPreferenceManager;

import dagger.Provides;

@dagger.Module
public class SharedPreferenceModule {

    @Provides
    QMSharedPreferenceManager provideSharedPreferencemanager(Context context) {
        return new QMSPManagerImpl(context);
    }

    @Provides
    QMSharedPreferenceDeepManager provideQMSharedPreferenceManager(Context context) {
        return new QMSharedPreferenceDeepManager(context);
    }
}
