/*
 * Keeps an in-memory map of events by app id, building an event the first time it is asked for.
 * The current event's id is stored in private shared preferences so that it outlives the process.
 * The container id stays an empty string when none is set, which isContainer reads as a
 * single-event app. The methods that touch the map are synchronized on this object, so concurrent
 * getQuickEvent calls for one id build it once; tearDown and removeQuickEvent end events before
 * forgetting them.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralatix.application.QMApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one multi-event manager; it also drops events, which an upgrade or a wipe needs.
 * The current event's id survives a restart.
 */
public class QMMultiEventDeepManager implements QMMultiEventManager {

    private static final String CURRENT_EVENT = "currentQuickEventId";

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Map<String, QMQuickEvent> mEvents = new HashMap<>();
    private String mContainerAppId = "";
    private String mBundledEventAppId;

    public QMMultiEventDeepManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("multiEvent", Context.MODE_PRIVATE);
    }

    @Override
    public void setAppIds(String containerAppId, String bundledEventAppId) {
        // Null becomes empty so that getContainerAppId never returns null and isContainer only
        // needs an emptiness check.
        mContainerAppId = containerAppId == null ? "" : containerAppId;
        mBundledEventAppId = bundledEventAppId;
    }

    @Override
    public String getContainerAppId() {
        return mContainerAppId;
    }

    @Override
    public boolean isContainer() {
        return !TextUtils.isEmpty(mContainerAppId);
    }

    @Override
    public String getBundledEventAppId() {
        return mBundledEventAppId;
    }

    @Override
    public synchronized QMQuickEvent getQuickEvent(String appId) {
        QMQuickEvent event = mEvents.get(appId);
        if (event == null) {
            // Building an event reads its configuration and sets up its components, and throws
            // IllegalStateException if the configuration cannot be read; nothing is put in the map
            // then, so a later call tries again. The context must be the application object for
            // the cast.
            event = new QMQuickEvent(mContext, appId, ((QMApplication) mContext).getAppComponent());
            mEvents.put(appId, event);
        }
        return event;
    }

    @Override
    public void setCurrentQuickEvent(String appId) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // getCurrentQuickEventId sees the new id straight away.
        mPreferences.edit().putString(CURRENT_EVENT, appId).apply();
    }

    @Override
    public QMQuickEvent getCurrentQuickEvent() {
        String appId = getCurrentQuickEventId();
        // A stored id whose event is not yet in memory is built here, through the synchronized
        // getQuickEvent.
        return appId == null ? null : getQuickEvent(appId);
    }

    @Override
    public String getCurrentQuickEventId() {
        return mPreferences.getString(CURRENT_EVENT, null);
    }

    /**
     * Ends every event built so far and forgets it.
     */
    public synchronized void tearDown() {
        for (QMQuickEvent event : mEvents.values()) {
            event.tearDown();
        }
        mEvents.clear();
    }

    /**
     * Ends the event and forgets it; it is no longer current.
     */
    public synchronized void removeQuickEvent(String appId) {
        QMQuickEvent event = mEvents.remove(appId);
        if (event != null) {
            event.tearDown();
        }
        // Clears the stored current id only when it names this event; any other current event
        // stays.
        if (appId.equals(getCurrentQuickEventId())) {
            mPreferences.edit().remove(CURRENT_EVENT).apply();
        }
    }
}
