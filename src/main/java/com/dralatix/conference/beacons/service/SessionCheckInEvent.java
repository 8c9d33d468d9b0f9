/*
 * A beacon event that carries a check-in code instead of a notification text. Its notify passes
 * the code to the manager's session check-in component, and its extras also carry the code.
 */
package com.dralatix.conference.beacons.service;

import android.content.Intent;
import android.os.Bundle;

public class SessionCheckInEvent extends BeaconEvent {
    String pin;

    public SessionCheckInEvent(String pin) {
        // No entity Intent, title or message is kept; the inherited notification path is not used
        // for this type.
        super(null, null, null);
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }

    @Override
    public Bundle getExtras() {
        Bundle extras = super.getExtras();
        extras.putString("beaconCheckInCode", getPin());
        return extras;
    }

    @Override
    public boolean notify(QMBeaconManager manager, boolean displayNotification) {
        boolean notificationsEnabled = false;
        if (manager.qmSessionCheckInComponent != null && displayNotification) {
            Intent intent = manager.createIntent(QMBeaconManager.ACTION_BEACON_CHECKIN, this);
            // Like the base notify, this clears the snooze and the permanent ignore before it
            // acts.
            setIgnoreTemporarily(0);
            setIgnorePermanently(false);
            manager.qmSessionCheckInComponent.submitPin(manager.mContext, getPin(), intent);
            notificationsEnabled = true;
        }
        return notificationsEnabled;
    }

}
