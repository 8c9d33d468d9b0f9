package com.dralatix.conference.beacons.service;

import com.dralatix.conference.beacons.model.BeaconAvailability;

/**
 * The beacon service could not start: the availability says what is missing.
 */
public class BeaconManagerException extends Exception {

    private final BeaconAvailability mAvailability;

    public BeaconManagerException(BeaconAvailability availability) {
        super("Beacons unavailable: bluetooth " + availability.bluetooth + ", location " + availability.location);
        mAvailability = availability;
    }

    public BeaconAvailability getAvailability() {
        return mAvailability;
    }
}
