/*
 * Stores longs and strings in one private SharedPreferences file, named QMPreferences unless a
 * name is given. The long getters and setters also come in a per-event form that prefixes the key
 * with the event's app id; the string methods and removeKey use the key exactly as given. Writes
 * use apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.core.QMContext;

/**
 * QMSharedPreferenceManager over one SharedPreferences file; per-event keys are prefixed with the
 * event's app id.
 */
public class QMSPManagerImpl implements QMSharedPreferenceManager {

    private static final String DEFAULT_NAME = "QMPreferences";

    private final SharedPreferences mPreferences;

    public QMSPManagerImpl(Context context) {
        this(context, DEFAULT_NAME);
    }

    public QMSPManagerImpl(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Gives subclasses the same file, so they see the prefixed keys written here.
     */
    protected SharedPreferences getPreferences() {
        return mPreferences;
    }

    private static String key(QMContext context, String key) {
        // App id "42" and key "lastSync" give "42_lastSync", so all of one event's values share
        // the "42_" prefix.
        return context.getAppId() + "_" + key;
    }

    @Override
    public long getLongSharedPreferences(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    @Override
    public void putLongSharedPreferences(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public long getLongSharedPreferences(QMContext context, String key, long defaultValue) {
        return getLongSharedPreferences(key(context, key), defaultValue);
    }

    @Override
    public void putLongSharedPreferences(QMContext context, String key, long value) {
        putLongSharedPreferences(key(context, key), value);
    }

    @Override
    public String getStringSharedPreferences(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    @Override
    public void putStringSharedPreferences(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public void removeKey(String key) {
        // Removes the key as given; to remove a per-event long, pass its prefixed form.
        mPreferences.edit().remove(key).apply();
    }
}
