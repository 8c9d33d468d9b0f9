package com.dralatix.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.core.QMContext;

/**
 * The preference manager that can also drop every value kept for one event.
 */
public class QMSharedPreferenceDeepManager extends QMSPManagerImpl {

    /** Files kept per event: sign-in (QMUserManagerCore), fingerprint choice, Twitter sign-in. */
    private static final String[] EVENT_FILES = {"user_", "logon_", "twitter_"};

    private final Context mContext;

    public QMSharedPreferenceDeepManager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Removes the values that were kept per event for context, and the event's own files.
     */
    public void clear(QMContext context) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : getPreferences().getAll().keySet()) {
            if (key.startsWith(context.getAppId() + "_")) {
                editor.remove(key);
            }
        }
        editor.apply();
        for (String file : EVENT_FILES) {
            mContext.getSharedPreferences(file + context.getAppId(), Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
