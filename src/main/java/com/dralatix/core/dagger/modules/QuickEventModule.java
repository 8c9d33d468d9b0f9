/*
 * Dagger module that holds one QMQuickEvent given at construction and hands that same object to
 * every request for it.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.Provides;

@dagger.Module
public class QuickEventModule {

    private final QMQuickEvent mQuickEvent;

    public QuickEventModule(QMQuickEvent quickEvent) {
        mQuickEvent = quickEvent;
    }

    @Provides
    QMQuickEvent providesQuickEvent() {
        return mQuickEvent;
    }
}
