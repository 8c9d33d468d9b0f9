/*
 * Defines the contract for reporting which notification button the user pressed for a beacon,
 * along with the button values and fixed event-data strings.
 */
package com.dralatix.conference.beacons.service;

import android.content.Context;

import com.dralatix.conference.beacons.model.QMBeacon;

public interface QMBeaconNetworkHelper {

    void reportResponseOfNotification(
            Context context,
            String attendeeUniqueId,
            String targetObjectId,
            QMBeacon beacon,
            BeaconAction clickedState
    );

    enum BeaconAction {
        YesButton,
        NoButton,
        DontShowAgainButton,
        CheckInButton,
        CancelButton
    }

    String EVENT_CONDITION = "Click";
    String EXTENDED_DATA_TYPE = "String";
    /**
     * The name lists four fields joined by colons.
     */
    String EXTENDED_DATA_NAME = "BeaconUUID:Major:Minor:BeaconId";

}
