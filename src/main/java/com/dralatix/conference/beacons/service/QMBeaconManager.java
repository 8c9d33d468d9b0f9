package com.dralatix.conference.beacons.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.RemoteException;

import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.Collection;

/**
 * Ranges the beacons around the attendee with AltBeacon's library.
 */
public class QMBeaconManager implements RangeNotifier {

    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    final QMQuickEvent qmQuickEvent;
    final Context mContext;
    final NotificationManager mNotificationManager;

    private final Region mRegion;
    private BeaconManager mBeaconManager;
    private BeaconConsumer mConsumer;

    public QMBeaconManager(Context context, QMQuickEvent quickEvent) {
        mContext = context.getApplicationContext();
        qmQuickEvent = quickEvent;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mRegion = new Region("beacons_" + quickEvent.getAppId(), null, null, null);
    }

    /**
     * Binds to AltBeacon's service and ranges every beacon once it is connected.
     */
    public void start() {
        if (mConsumer != null) {
            return;
        }
        mBeaconManager = BeaconManager.getInstanceForApplication(mContext);
        if (mBeaconManager.getBeaconParsers().size() == 1) {
            mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
        }
        mConsumer = new Consumer();
        mBeaconManager.bind(mConsumer);
    }

    public void stop() {
        if (mConsumer != null) {
            try {
                mBeaconManager.stopRangingBeaconsInRegion(mRegion);
            } catch (RemoteException e) {
                QL.with(qmQuickEvent.getQMContext(), this).w("Ranging was not running");
            }
            mBeaconManager.unbind(mConsumer);
            mConsumer = null;
        }
    }

    public boolean isStarted() {
        return mConsumer != null;
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
    }

    private class Consumer implements BeaconConsumer {

        @Override
        public void onBeaconServiceConnect() {
            mBeaconManager.addRangeNotifier(QMBeaconManager.this);
            try {
                mBeaconManager.startRangingBeaconsInRegion(mRegion);
            } catch (RemoteException e) {
                QL.with(qmQuickEvent.getQMContext(), QMBeaconManager.this).e("Ranging could not start", e);
            }
        }

        @Override
        public Context getApplicationContext() {
            return mContext;
        }

        @Override
        public void unbindService(android.content.ServiceConnection connection) {
            mContext.unbindService(connection);
        }

        @Override
        public boolean bindService(android.content.Intent intent, android.content.ServiceConnection connection, int mode) {
            return mContext.bindService(intent, connection, mode);
        }
    }
}
