package com.dralatix.s2mc;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.core.upgrade.AppUpgrade;

/**
 * A command that the backend sends to the device in a push message (extras command and appId).
 */
public class QMS2MC {

    private final Bundle mExtras;

    public QMS2MC(Bundle extras, Context context) {
        mExtras = extras;
    }

    public String getCommand() {
        return mExtras.getString("command");
    }

    /**
     * Removes the data of the message's event; the next start installs it anew.
     */
    public void wipe(AppUpgrade appUpgrade) {
        appUpgrade.wipe(mExtras.getString("appId"));
    }
}
