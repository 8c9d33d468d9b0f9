/*
 * Builds the app-wide dependency graph once, when the process starts. The graph is kept for
 * activities to fetch through getAppComponent, and it also fills in the database manager
 * singleton. On terminate the graph's multi-event manager tears its events down.
 */
package com.dralatix.application;

import android.app.Application;

import com.dralatix.core.dagger.components.DaggerQMApplicationComponent;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.dagger.modules.AndroidModule;
import com.dralatix.core.dagger.modules.MultiEventModule;
import com.dralatix.core.database.QMDatabaseManagerImpl;
import com.dralatix.quickstart.configuration.QMMultiEventDeepManager;

/**
 * The application: builds the app's graph and injects the database manager with it.
 */
public class QMApplication extends Application {

    private QMApplicationComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The graph has to exist before any activity runs, because activities such as the launcher
        // read it in their own onCreate.
        mAppComponent = DaggerQMApplicationComponent.builder()
                .multiEventModule(new MultiEventModule(this))
                .androidModule(new AndroidModule(this))
                .build();
        // The singleton is created outside the graph, so its fields are filled here instead of by
        // constructor injection.
        mAppComponent.inject(QMDatabaseManagerImpl.getInstance(this));
    }

    /**
     * Ends the events: their components leave the app-wide event bus.
     */
    @Override
    public void onTerminate() {
        ((QMMultiEventDeepManager) mAppComponent.getMultiEventManager()).tearDown();
        super.onTerminate();
    }

    public QMApplicationComponent getAppComponent() {
        return mAppComponent;
    }
}
