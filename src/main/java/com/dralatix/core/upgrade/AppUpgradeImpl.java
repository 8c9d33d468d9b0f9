/*
 * Keeps installed events in step with the app. It reinstalls the bundled event after a version
 * change or when its files are missing, installs downloaded packages, and wipes an event's files,
 * preferences and cached requests. Each install or wipe first drops the event from the multi-event
 * manager before its files change.
 */
package com.dralatix.core.upgrade;

import android.content.Context;

import com.dralatix.core.QMContext;
import com.dralatix.quickstart.configuration.QMMultiEventDeepManager;
import com.dralatix.snap.QuickEventFileManager;
import com.dralatix.utility.QMSharedPreferenceDeepManager;
import com.dralatix.webservice.WebserviceCacheDBManager;

import javax.inject.Inject;

public class AppUpgradeImpl implements AppUpgrade, AppUpgradeInfo {

    private final QMMultiEventDeepManager mMultiEventManager;
    private final QMSharedPreferenceDeepManager mPreferences;
    private final AppUpgradeVersionManager mVersionManager;
    private final QuickEventFileManager mQuickEventFileManager;
    private final WebserviceCacheDBManager mWebserviceCache;

    @Inject
    public AppUpgradeImpl(Context context, QMMultiEventDeepManager multiEventManager, QMSharedPreferenceDeepManager preferences,
                          AppUpgradeVersionManager versionManager, QuickEventFileManager quickEventFileManager,
                          WebserviceCacheDBManager webserviceCache) {
        mMultiEventManager = multiEventManager;
        mPreferences = preferences;
        mVersionManager = versionManager;
        mQuickEventFileManager = quickEventFileManager;
        mWebserviceCache = webserviceCache;
    }

    @Override
    public void upgradeIfNeeded() throws Exception {
        String bundled = mMultiEventManager.getBundledEventAppId();
        // A first start has no saved version, so isNewVersion is true and the bundled event is
        // installed.
        if (mVersionManager.isNewVersion() || !isInstalled(bundled)) {
            mMultiEventManager.removeQuickEvent(bundled);
            mQuickEventFileManager.installBundledEvent(bundled);
            // Saved only after a successful install, so an exception above keeps the old version
            // and the next call tries again.
            mVersionManager.saveInstalledVersion();
        }
    }

    /**
     * Installs an event that a container downloaded (a zip with its event.xml).
     */
    public void installPackage(String appId, byte[] zip) throws Exception {
        // Same order as the upgrade: drop the loaded event, then write its files.
        mMultiEventManager.removeQuickEvent(appId);
        mQuickEventFileManager.installPackage(appId, zip);
    }

    @Override
    public void wipe(String appId) {
        mMultiEventManager.removeQuickEvent(appId);
        mQuickEventFileManager.deleteEvent(appId);
        mPreferences.clear(new QMContext(appId));
        mWebserviceCache.deleteRequests(appId);
    }

    @Override
    public boolean isInstalled(String appId) {
        return mQuickEventFileManager.isInstalled(appId);
    }
}
