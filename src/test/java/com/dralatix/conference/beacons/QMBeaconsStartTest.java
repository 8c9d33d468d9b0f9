/*
 * Checks the beacon step of the start flow. With Bluetooth on, the startup flow asks only for
 * coarse location and, once that is granted, goes on to the drawer with the beacon manager
 * started. With Bluetooth off, an availability screen shows, and its continue button hands control
 * back to the flow, which then opens the drawer.
 */
package com.dralatix.conference.beacons;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.start.AppStartupFlowActivity;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.utility.RuntimePermissionUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QMBeaconsStartTest {

    @Test
    public void theStartAsksForLocationAndStartsTheBeaconsWhenGranted() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // startUntil stops at the flow before StartChain.next could answer its permission request,
        // so the test answers it by hand below.
        AppStartupFlowActivity flow = StartChain.startUntil(AppStartupFlowActivity.class);
        String[] asked = shadowOf(flow).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION}, asked);
        // Granting in the shadow application as well keeps any later permission check by the app
        // in line with the granted result passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        flow.onRequestPermissionsResult(RuntimePermissionUtility.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(StartChain.next(flow) instanceof MainDrawerActivity);
        assertTrue(((QMBeaconsComponent) ((QMApplication) flow.getApplication()).getAppComponent().getMultiEventManager()
                .getCurrentQuickEvent().getQMComponentsByKey().get("beacons")).getBeaconManager().isStarted());
    }

    @Test
    public void withBluetoothOffTheAvailabilityScreenShowsAndTheStartGoesOnFromIt() {
        // With the permission granted beforehand, a request the flow makes is answered as granted
        // when StartChain.next resolves it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AppStartupFlowActivity flow = StartChain.startUntil(AppStartupFlowActivity.class);
        Activity screen = StartChain.next(flow);
        assertEquals(screen.getString(R.string.beacons_bluetooth_off),
                ((TextView) screen.findViewById(R.id.beaconAvailabilityText)).getText().toString());
        screen.findViewById(R.id.beaconAvailabilityContinue).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities on its own, so the finished
        // screen's result code and intent are handed to the flow here.
        shadowOf(flow).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(StartChain.next(flow) instanceof MainDrawerActivity);
    }
}
