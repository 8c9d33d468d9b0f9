package com.dralatix.utility;

import com.dralatix.core.QMContext;

/**
 * Small values kept across starts: app-wide, or per event when a QMContext is given.
 */
public interface QMSharedPreferenceManager {

    long getLongSharedPreferences(String key, long defaultValue);

    void putLongSharedPreferences(String key, long value);

    long getLongSharedPreferences(QMContext context, String key, long defaultValue);

    void putLongSharedPreferences(QMContext context, String key, long value);

    String getStringSharedPreferences(String key, String defaultValue);

    void putStringSharedPreferences(String key, String value);

    void removeKey(String key);
}
