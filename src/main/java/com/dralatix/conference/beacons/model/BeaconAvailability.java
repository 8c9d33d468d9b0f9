package com.dralatix.conference.beacons.model;

/**
 * Represents the current availability of the beacon listening services
 */
public class BeaconAvailability {

    /**
     * The possible states of the current bluetooth status of the device
     */
    public enum Bluetooth {
        /**
         * Available is also the bluetooth field's default, and location defaults to true. A new
         * instance therefore reports beacons as detectable until a caller sets otherwise.
         */
        Available,
        Unavailable,
        Unsupported
    }

    /**
     * The current state of the device's bluetooth accessibility
     */
    public BeaconAvailability.Bluetooth bluetooth = BeaconAvailability.Bluetooth.Available;

    /**
     * Flag that describes whether or not the user has provided the necessary location permissions to detect beacons
     */
    public boolean location = true;

}
