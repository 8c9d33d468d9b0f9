/*
 * Holds what an event takes from its injection graph: the graph itself, created per event from the
 * application's graph, and the database, network and update objects that graph injects into the
 * fields. The fields stay null until buildQuickEventComponent runs, so a subclass calls it early
 * in its constructor, as QMQuickEvent does before reading its configuration.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.core.QMContext;
import com.dralatix.core.conference.update.QMDataUpdateManager;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.dagger.modules.NetworkModule;
import com.dralatix.core.dagger.modules.QuickEventModule;
import com.dralatix.core.dagger.subcomponents.QuickEventComponent;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.networking.NetworkManagerInterface;

import javax.inject.Inject;

/**
 * What every event has from the app's graph: its own QuickEventComponent, which injects it.
 */
public class QMQuickEventBase {

    @Inject
    QMDatabaseManager databaseManager;

    @Inject
    CacheNetworkHelper cacheNetworkHelper;

    @Inject
    NetworkManagerInterface networkManager;

    @Inject
    QMDataUpdateManager dataUpdateManager;

    protected final Context mContext;

    private final String mAppId;

    private QuickEventComponent mQuickEventComponent;

    protected QMQuickEventBase(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    /**
     * Builds this event's graph from the app's and injects this event with it.
     */
    protected void buildQuickEventComponent(QMApplicationComponent appComponent, QMQuickEvent quickEvent) {
        // Each call builds a new subgraph bound to the given event through QuickEventModule, with
        // its own NetworkModule; calling it again replaces the graph and injects again.
        mQuickEventComponent = appComponent.getQuickEventBuilder()
                .quickEventModule(new QuickEventModule(quickEvent))
                .network(new NetworkModule())
                .build();
        // Injection fills the four annotated fields above, which are package-private so the
        // graph's injector can write them.
        mQuickEventComponent.injectQuickEvent(this);
    }

    public QuickEventComponent getQuickEventComponent() {
        return mQuickEventComponent;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public QMContext getQMContext() {
        // Returns a new QMContext for the app id on each call.
        return new QMContext(mAppId);
    }

    public QMDatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public CacheNetworkHelper getCacheNetworkHelper() {
        return cacheNetworkHelper;
    }

    public NetworkManagerInterface getNetworkManager() {
        return networkManager;
    }

    public QMDataUpdateManager getDataUpdateManager() {
        return dataUpdateManager;
    }
}
