package com.dralatix.quickstart.localization;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The texts of one event in its selected locale, from the app's string resources.
 */
public class Localer {

    private final Context mContext;

    public Localer(Context context, String locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        mContext = context.createConfigurationContext(configuration);
    }

    /**
     * The text of key; the key's name when the app has no text for it.
     */
    public String getString(L key) {
        int id = mContext.getResources().getIdentifier(key.name(), "string", mContext.getPackageName());
        return id == 0 ? key.name() : mContext.getString(id);
    }
}
