package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMMultiEventDeepManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import dagger.Provides;

/**
 * Holds the app's one multi-event manager and hands it out under both of its types.
 */
@dagger.Module
public class MultiEventModule {

    private final QMMultiEventDeepManager mManager;

    public MultiEventModule(Context applicationContext) {
        mManager = new QMMultiEventDeepManager(applicationContext);
    }

    @Provides
    QMMultiEventManager providesMultiEventManager() {
        return mManager;
    }

    @Provides
    QMMultiEventDeepManager providesDeepMultiEventManager() {
        return mManager;
    }
}
