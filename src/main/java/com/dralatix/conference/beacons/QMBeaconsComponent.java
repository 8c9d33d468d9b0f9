/*
 * Component that owns the event's QMBeaconManager and gates its start on the device being ready.
 * setup creates the manager, so it must run before startService, getBeaconManager or tearDown.
 * getBeaconAvailability snapshots the Bluetooth adapter and the coarse location permission.
 * startService refuses with a BeaconManagerException carrying that snapshot unless both are ready,
 * and getAvailabilityViewForStartUpEvent turns the same snapshot into extras for
 * BeaconAvailabilityActivity.
 */
package com.dralatix.conference.beacons;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.beacons.model.BeaconAvailability;
import com.dralatix.conference.beacons.service.BeaconManagerException;
import com.dralatix.conference.beacons.service.QMBeaconManager;
import com.dralatix.conference.beacons.view.BeaconAvailabilityActivity;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.RuntimePermissionUtility;

/**
 * Beacons of the event: ranges the beacons of its ConferenceDB and notifies the attendee of the
 * entities linked to them.
 */
public class QMBeaconsComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Beacons";
    private static final String COMPONENT_KEY = "beacons";

    private QMBeaconManager mBeaconManager;

    public QMBeaconsComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }

    @Override
    public void setup(Context context) {
        mBeaconManager = new QMBeaconManager(context, getQMQuickEvent());
    }

    @Override
    public void tearDown() {
        // stop does nothing when the manager was never started, so tearDown is harmless after a
        // refused start.
        mBeaconManager.stop();
    }

    public QMBeaconManager getBeaconManager() {
        return mBeaconManager;
    }

    /**
     * Only the two failing cases set bluetooth here: no adapter gives Unsupported and a disabled
     * adapter gives Unavailable. With an enabled adapter the field keeps whatever default
     * BeaconAvailability gives it.
     */
    public BeaconAvailability getBeaconAvailability(Context context) {
        BeaconAvailability availability = new BeaconAvailability();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            availability.bluetooth = BeaconAvailability.Bluetooth.Unsupported;
        } else if (!adapter.isEnabled()) {
            availability.bluetooth = BeaconAvailability.Bluetooth.Unavailable;
        }
        availability.location = RuntimePermissionUtility.checkIfGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return availability;
    }

    /**
     * Starts ranging, or throws when Bluetooth or the location permission is missing.
     */
    public void startService(Context context) throws BeaconManagerException {
        BeaconAvailability availability = getBeaconAvailability(context);
        // Both conditions must hold. For example, Bluetooth on with the permission denied still
        // throws, and the exception carries the snapshot so the caller can show what is missing.
        if (availability.bluetooth != BeaconAvailability.Bluetooth.Available || !availability.location) {
            throw new BeaconManagerException(availability);
        }
        mBeaconManager.start();
    }

    /**
     * The screen that says what keeps beacons from working.
     */
    public Intent getAvailabilityViewForStartUpEvent(Context context) {
        BeaconAvailability availability = getBeaconAvailability(context);
        // The Bluetooth state travels as the enum's name string and location as a boolean.
        // BeaconAvailabilityActivity compares the name back against the enum constants.
        return new Intent(context, BeaconAvailabilityActivity.class)
                .putExtra(BeaconAvailabilityActivity.EXTRA_BLUETOOTH, availability.bluetooth.name())
                .putExtra(BeaconAvailabilityActivity.EXTRA_LOCATION, availability.location);
    }
}
