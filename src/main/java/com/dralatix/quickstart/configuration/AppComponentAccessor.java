/*
 * Casts the given context to the app's application class once, then hands out its component graph
 * and, through that graph, the app upgrade object. The constructor needs the application object
 * itself; any other context fails the cast with ClassCastException.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.application.QMApplication;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.upgrade.AppUpgrade;

/**
 * Reaches the application's graph from code that Android creates (services, receivers).
 */
public class AppComponentAccessor {

    private final QMApplication mApplication;

    public AppComponentAccessor(Context applicationContext) {
        mApplication = (QMApplication) applicationContext;
    }

    public QMApplicationComponent getAppComponent() {
        return mApplication.getAppComponent();
    }

    public AppUpgrade getAppUpgrade() {
        return getAppComponent().getAppUpgrade();
    }
}
