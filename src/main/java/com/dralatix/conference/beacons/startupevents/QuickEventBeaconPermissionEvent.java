package com.dralatix.conference.beacons.startupevents;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.startupevents.QMStartupEventBase;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.RuntimePermissionUtility;

/**
 * Location permission for Beacons related
 * @param <E> AppState
 */
public class QuickEventBeaconPermissionEvent<E> extends QMStartupEventBase<E> {

    /**
     * Value the startup framework uses to identify this step.
     */
    public static final int ID = 111;
    static final String TAG = QuickEventBeaconPermissionEvent.class.getName();

    public QuickEventBeaconPermissionEvent(Context context, QMMultiEventManager multiEventManager,
            StartupRunner startupRunner) {
        super(context, multiEventManager, startupRunner);
    }

    /**
     * True if the event has a beacons component and the location permission has not been granted yet
     */
    @Override
    public boolean shouldStart() {
        // Returns false when there is no current event, so accept then hands off straight to the
        // beacon start step.
        boolean shouldStart = false;
        QMQuickEvent quickEvent = getMultiEventManager().getCurrentQuickEvent();
        if (quickEvent != null) {
            QMBeaconsComponent beaconsComponent = (QMBeaconsComponent) quickEvent.getQMComponentsByKey()
                    .get(QMBeaconsComponent.getComponentKey());

            if (beaconsComponent != null && !RuntimePermissionUtility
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
        boolean shouldStart = shouldStart();
        if (shouldStart) {
            final QMQuickEvent currentQuickEvent = getMultiEventManager().getCurrentQuickEvent();
            if (currentQuickEvent != null) {

                // If the user grants the permission, the flow moves to the beacon start step; if
                // not, beacon start is skipped and the flow goes straight to the welcome video.
                RuntimePermissionUtility.requestIfNeeded(getContext(), currentQuickEvent.getLocaler(), Manifest.permission.ACCESS_COARSE_LOCATION,
                        new QMCallback<Boolean>() {
                            @Override
                            public void done(Boolean isGranted, Exception e) {
                                if (isGranted) {
                                    getStartupRunner().call(AppStartupEvents.QuickEventBeaconStart);
                                } else {
                                    getStartupRunner().call(AppStartupEvents.QuickEventWelcomeVideo);
                                }
                            }
                        });
            } else {
                // Reached only if the current event disappears between shouldStart and this call;
                // the beacon start step then does its own checks.
                getStartupRunner().call(AppStartupEvents.QuickEventBeaconStart);
            }
        } else {
            // With no beacons component, or with the permission already granted, no request is
            // made and the start step decides what to do.
            getStartupRunner().call(AppStartupEvents.QuickEventBeaconStart);
        }
    }
}
