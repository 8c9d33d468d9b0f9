package com.dralatix.conference.beacons.startupevents;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.beacons.service.BeaconManagerException;
import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.startupevents.QMStartupEvent;
import com.dralatix.conference.start.startupevents.QMStartupEventBase;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.core.tools.bus.RxBus;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.RuntimePermissionUtility;

import io.reactivex.functions.Consumer;

/**
 * Tries to start the beacon service when the location permission has been granted
 * @param <E> AppState
 */
public class QuickEventBeaconStartEvent<E> extends QMStartupEventBase<E> {

    /**
     * Also passed as the request code when the availability screen is launched for a result.
     */
    public static final int ID = 112;
    static final String TAG = QuickEventBeaconStartEvent.class.getName();

    public QuickEventBeaconStartEvent(Context context, QMMultiEventManager multiEventManager,
            StartupRunner startupRunner) {
        super(context, multiEventManager, startupRunner);
    }

    @Override
    public QMStartupEvent getWaitForResultCallback(boolean hasAllowedExit, Bundle bundleOfExtras) {
        // Any later post of a QuickEventBeaconStartEvent on the bus moves startup on to the
        // welcome video; this is how the flow continues after the availability screen. The step
        // returns itself as the callback.
        RxBus.getInstance().register(QuickEventBeaconStartEvent.class, new Consumer<QuickEventBeaconStartEvent>() {
            @Override
            public void accept(QuickEventBeaconStartEvent quickEventBeaconStartEvent) throws Exception {
                getStartupRunner().call(AppStartupEvents.QuickEventWelcomeVideo);
            }
        });
        return this;
    }

    /**
     * True if the event has a beacons component and the location permission has been granted
     */
    @Override
    public boolean shouldStart() {
        // The mirror of the permission step's check: true only when the beacons component exists
        // and coarse location is already granted.
        boolean shouldStart = false;
        QMQuickEvent quickEvent = getMultiEventManager().getCurrentQuickEvent();
        if (quickEvent != null) {
            QMBeaconsComponent beaconsComponent = (QMBeaconsComponent) quickEvent.getQMComponentsByKey()
                    .get(QMBeaconsComponent.getComponentKey());
            if (beaconsComponent != null && RuntimePermissionUtility
                    .checkIfGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                shouldStart = true;
            }
        } else {
            Log.w(TAG, "Beacon check skipped because current QuickEvent was not found.");
        }
        return shouldStart;
    }

    @Override
    public void accept(E state) throws Exception {
        QMQuickEvent quickEvent = getMultiEventManager().getCurrentQuickEvent();
        boolean shouldStart = shouldStart();
        // The current event is looked up again here, so the cast below is reached only when
        // shouldStart found a beacons component.
        if (shouldStart && quickEvent != null) {
            QMBeaconsComponent beaconsComponent = (QMBeaconsComponent) quickEvent.getQMComponentsByKey()
                    .get(QMBeaconsComponent.getComponentKey());
            try {
                // The welcome video is requested only if startService returns without throwing.
                beaconsComponent.startService(getContext());
                getStartupRunner().call(AppStartupEvents.QuickEventWelcomeVideo);
            } catch (BeaconManagerException e) {
                Intent availabilityViewForStartUpEvent = beaconsComponent.getAvailabilityViewForStartUpEvent(getContext());
                // When the service cannot start, startup does not move on here; it waits for the
                // result of the availability screen.
                getStartupRunner().startActivityForResult(availabilityViewForStartUpEvent, ID);
            }
        } else {
            // With no component, no permission or no current event, the beacon service is skipped
            // and startup continues.
            getStartupRunner().call(AppStartupEvents.QuickEventWelcomeVideo);
        }

    }
}
