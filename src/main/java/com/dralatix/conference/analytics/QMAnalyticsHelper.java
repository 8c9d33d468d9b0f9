/*
 * Gives this installation a lasting random id, stored in the app's private "analytics"
 * preferences.
 */
package com.dralatix.conference.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.quickstart.configuration.CacheNetworkHelper;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.UUID;

/**
 * Identifies this installation to the event's backend.
 */
public class QMAnalyticsHelper {

    private final SharedPreferences mPreferences;

    public QMAnalyticsHelper(Context context, QMQuickEvent quickEvent, CacheNetworkHelper cacheNetworkHelper) {
        // MODE_PRIVATE keeps the id readable by this app only.
        mPreferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    /**
     * A random id made on first use and kept.
     */
    public String getUDID() {
        String udid = mPreferences.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once and writes them to disk later, so
            // the next call already reads the same id back.
            mPreferences.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
