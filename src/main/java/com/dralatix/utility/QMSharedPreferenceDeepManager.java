package com.dralatix.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.core.QMContext;

/**
 * The preference manager that can also drop every value kept for one event.
 */
public class QMSharedPreferenceDeepManager extends QMSPManagerImpl {

    public QMSharedPreferenceDeepManager(Context context) {
        super(context);
    }

    /**
     * Removes the values that were kept per event for context.
     */
    public void clear(QMContext context) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : getPreferences().getAll().keySet()) {
            if (key.startsWith(context.getAppId() + "_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
