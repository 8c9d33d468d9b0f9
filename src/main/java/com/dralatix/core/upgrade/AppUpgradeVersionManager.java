/*
 * Tracks which app version last installed the bundled event, in the private preferences file
 * appUpgrade, and reports whether the running version differs.
 */
package com.dralatix.core.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import javax.inject.Inject;

/**
 * Compares the app's version with the one that installed the bundled event.
 */
public class AppUpgradeVersionManager {

    private static final String INSTALLED_VERSION = "installedVersion";

    private final Context mContext;
    private final SharedPreferences mPreferences;

    @Inject
    public AppUpgradeVersionManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("appUpgrade", Context.MODE_PRIVATE);
    }

    public long getAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0.
            return 0;
        }
    }

    public boolean isNewVersion() {
        // -1 marks a version that was never saved, so a first start reports new; a saved 12 with a
        // running 13 also reports new.
        return mPreferences.getLong(INSTALLED_VERSION, -1) != getAppVersion();
    }

    public void saveInstalledVersion() {
        // apply writes to disk in the background, but the in-memory value is visible at once.
        mPreferences.edit().putLong(INSTALLED_VERSION, getAppVersion()).apply();
    }
}
