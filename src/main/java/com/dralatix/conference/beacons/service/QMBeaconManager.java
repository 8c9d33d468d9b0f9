/*
 * Drives beacon ranging and turns readings into notifications and server reports. start binds an
 * inner BeaconConsumer to the AltBeacon service; once it connects, this object is registered as
 * range notifier and a region matching any beacon is ranged. Each reading is matched to
 * beacon-entity links in the database, and each link gets one BeaconEvent, kept in mEvents and fed
 * the reading's distance; when an event reports entering its detection range, a notification is
 * posted unless the event is ignored. Taps come back as broadcasts to AnswerReceiver, which routes
 * them to onAnswer of the current event's manager.
 */
package com.dralatix.conference.beacons.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.attendees.QMAttendeesComponent;
import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.beacons.dao.BeaconDAOImpl;
import com.dralatix.conference.beacons.dao.BeaconEntityLinkDAOImpl;
import com.dralatix.conference.beacons.model.DetectionRange;
import com.dralatix.conference.beacons.model.QMBeacon;
import com.dralatix.conference.beacons.model.QMBeaconEntityLink;
import com.dralatix.conference.beacons.service.QMBeaconNetworkHelper.BeaconAction;
import com.dralatix.conference.sessioncheckin.QMSessionCheckInComponent;
import com.dralatix.conference.speakers.QMSpeakersComponent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.tools.log.QL;
import com.dralatix.core.tools.notification.Notifier;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Ranges the beacons around the attendee with AltBeacon's library, keeps one BeaconEvent per
 * entity link of a ranged beacon, notifies on entering its range and handles the answers.
 */
public class QMBeaconManager implements RangeNotifier, BeaconEvent.BeaconRangeChangeEvent {

    public static final String ACTION_BEACON_YES = "com.dralatix.beacons.YES";
    public static final String ACTION_BEACON_NO = "com.dralatix.beacons.NO";
    public static final String ACTION_BEACON_IGNORE = "com.dralatix.beacons.IGNORE";
    public static final String ACTION_BEACON_CHECKIN = "com.dralatix.beacons.CHECKIN";

    /**
     * Layout for the extra parser that start adds beside the library's default one.
     */
    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";
    /** A "no" keeps the link quiet for a minute (steps of 15 s). */
    private static final int SNOOZE = 4;
    /** The column of a session check-in link that holds the session's pin. */
    private static final String PIN = "pin";

    final QMQuickEvent qmQuickEvent;
    final Context mContext;
    final NotificationManager mNotificationManager;
    final QMSessionCheckInComponent qmSessionCheckInComponent;

    /**
     * Keyed by beacon entity link id. Entries are only ever added, so each link's snooze or ignore
     * state lasts as long as this manager.
     */
    private final Map<String, BeaconEvent> mEvents = new HashMap<>();
    private final BeaconDAOImpl mBeacons;
    private final BeaconEntityLinkDAOImpl mLinks;
    private final QMBeaconNetworkHelper mNetworkHelper;

    private final Region mRegion;
    private BeaconManager mBeaconManager;
    private BeaconConsumer mConsumer;

    public QMBeaconManager(Context context, QMQuickEvent quickEvent) {
        mContext = context.getApplicationContext();
        qmQuickEvent = quickEvent;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // In AltBeacon, a region with all three identifiers null matches any beacon. Its unique id
        // includes the app id, so each event's region is distinct.
        mRegion = new Region("beacons_" + quickEvent.getAppId(), null, null, null);
        qmSessionCheckInComponent = (QMSessionCheckInComponent) quickEvent.getQMComponentsByKey()
                .get(QMSessionCheckInComponent.getComponentKey());
        mBeacons = new BeaconDAOImpl(quickEvent.getQMContext(), quickEvent.getQMEventLocaleManager(), quickEvent.getDatabaseManager());
        mLinks = new BeaconEntityLinkDAOImpl(quickEvent.getQMContext(), quickEvent.getQMEventLocaleManager(), quickEvent.getDatabaseManager());
        mNetworkHelper = new QMBeaconNetworkHelperImpl(quickEvent);
        new Notifier(mContext); // creates the notification channel
    }

    /**
     * Binds to AltBeacon's service and ranges every beacon once it is connected.
     */
    public void start() {
        // A second start while bound is ignored, because mConsumer doubles as the started flag and
        // only stop clears it.
        if (mConsumer != null) {
            return;
        }
        mBeaconManager = BeaconManager.getInstanceForApplication(mContext);
        // BeaconManager is one instance per application, so its parser list outlives a stop and
        // start. Adding only when the list holds exactly one parser keeps the IBEACON_LAYOUT
        // parser from being added twice on restart.
        if (mBeaconManager.getBeaconParsers().size() == 1) {
            mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
        }
        mConsumer = new Consumer();
        // Ranging begins only in onBeaconServiceConnect, after the bind connects, so no readings
        // arrive before then.
        mBeaconManager.bind(mConsumer);
    }

    public void stop() {
        if (mConsumer != null) {
            try {
                // A RemoteException is only logged, and the unbind still happens, so stop always
                // leaves the manager unstarted.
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

    /**
     * Feeds each reading's distance to the events of the beacon's entity links.
     */
    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // One beacon can match several link rows, so a single reading can update several events.
        // For example, a beacon linked to a speaker and to a session check-in yields two events
        // that both receive the same distance. A new event takes this first reading's Bluetooth
        // address.
        for (Beacon beacon : beacons) {
            Cursor cursor = mLinks.getBeaconEntitiesForIdentifiers(beacon.getId1(), beacon.getId2(), beacon.getId3());
            try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    QMBeaconEntityLink link = mLinks.init(cursor, i);
                    BeaconEvent event = mEvents.get(link.getBeaconEntityLinkId());
                    if (event == null) {
                        event = createEvent(link, beacon);
                        mEvents.put(link.getBeaconEntityLinkId(), event);
                    }
                    event.updateDistance(beacon.getDistance());
                }
            } finally {
                // Closing in finally keeps the cursor from leaking when building an event fails.
                cursor.close();
            }
        }
    }

    /**
     * Links whose entity name equals the session check-in component's name become
     * SessionCheckInEvents built from the link's pin column. Every other link gets a BeaconEvent
     * built from its entity intent, the beacon's name and the beacons_nearby string. Registering
     * this manager as range handler is what routes range changes to onBeaconRangeChange.
     */
    private BeaconEvent createEvent(QMBeaconEntityLink link, Beacon reading) {
        QMBeacon beacon = mBeacons.getBeaconFromId(link.getBeaconId());
        BeaconEvent event = QMSessionCheckInComponent.getComponentName().equals(link.getEntityName())
                ? new SessionCheckInEvent(link.getDataMapper().getString(PIN))
                : new BeaconEvent(getEntityIntent(link), beacon.getName(), mContext.getString(R.string.beacons_nearby));
        event.setBeaconId(link.getBeaconId());
        event.setBeaconEntityLinkId(link.getBeaconEntityLinkId());
        event.setTargetObjectId(link.getEntityId());
        event.setBluetoothAddress(reading.getBluetoothAddress());
        event.setDetectionRange(DetectionRange.parse(beacon.getDetectionRange()));
        event.addRangeHandler(this);
        return event;
    }

    /**
     * The detail of the linked speaker or attendee (loaded by the link's entity id), else the main
     * drawer showing the entity's component (keyed by the lower-cased entity name).
     */
    private Intent getEntityIntent(QMBeaconEntityLink link) {
        // Component keys are the lower-cased names, so an entity named "Documents" finds the key
        // "documents", as QMDocumentsComponent pairs them. Locale.ROOT keeps the lowering
        // independent of the device language.
        String key = link.getEntityName().toLowerCase(Locale.ROOT);
        QMComponentBase component = qmQuickEvent.getQMComponentsByKey().get(key);
        // Only speakers and attendees are loaded as objects. Any other or unknown component gives
        // null here and takes the fallback below.
        QMObject entity = component instanceof QMSpeakersComponent ? ((QMSpeakersComponent) component).getSpeakerDAO().init(link.getEntityId())
                : component instanceof QMAttendeesComponent ? ((QMAttendeesComponent) component).getQPAttendeeDAO().init(link.getEntityId()) : null;
        Intent intent = entity == null ? null : component.getDetailIntent(mContext, entity);
        // getDetailIntent may also yield null. In either case the main drawer opens with the app
        // id and component key as extras.
        if (intent == null) {
            intent = new Intent(mContext, MainDrawerActivity.class)
                    .putExtra(QMComponentBase.EXTRA_APP_ID, qmQuickEvent.getAppId())
                    .putExtra(QMComponentBase.EXTRA_COMPONENT_KEY, key);
        }
        // NEW_TASK is needed because onAnswer starts this intent from the application context, not
        // from an activity.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onBeaconRangeChange(BeaconEvent event, DetectionRange beforeChanged, DetectionRange afterChanged) {
        // The event's DetectionRange judges the before and after values, so only the move into
        // range notifies; staying in range does not repeat it. A snoozed or silenced event stays
        // quiet.
        if (event.getDetectionRange().isEntering(beforeChanged, afterChanged) && !event.isIgnored()) {
            event.notify(this, true);
        }
    }

    /**
     * The data keeps the links' pending intents apart.
     */
    Intent createIntent(String action, BeaconEvent event) {
        // onAnswer looks the event up by the extra "beaconEntityId", so the event's extras must
        // carry its link id under that key.
        return new Intent(action, Uri.fromParts("beacon", event.getBeaconEntityLinkId(), null), mContext, AnswerReceiver.class)
                .putExtras(event.getExtras());
    }

    /**
     * Base builder for the events' notifications: the Notifier channel, a Bluetooth status icon,
     * high priority, and dismissal on tap.
     */
    NotificationCompat.Builder buildDefaultNotification() {
        return new NotificationCompat.Builder(mContext, Notifier.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    /**
     * Yes opens the entity, no snoozes, ignore silences for good; each answer (and a check-in)
     * is reported.
     */
    void onAnswer(Intent intent) {
        BeaconEvent event = mEvents.get(intent.getStringExtra("beaconEntityId"));
        if (event == null) {
            return; // posted before the app was restarted
        }
        // CheckInButton is the default. Any action outside the three cases, such as
        // ACTION_BEACON_CHECKIN, is reported as a check-in with no local effect.
        BeaconAction action = BeaconAction.CheckInButton;
        switch (intent.getAction()) {
            case ACTION_BEACON_YES:
                action = BeaconAction.YesButton;
                mContext.startActivity(event.getEntityIntent());
                break;
            case ACTION_BEACON_NO:
                action = BeaconAction.NoButton;
                event.setIgnoreTemporarily(SNOOZE);
                break;
            case ACTION_BEACON_IGNORE:
                action = BeaconAction.DontShowAgainButton;
                event.setIgnorePermanently(true);
                break;
        }
        // Every answer that finds its event, check-ins included, clears the notification and
        // reports the signed-in attendee, the target and the beacon row.
        mNotificationManager.cancel(event.getNotificationId());
        mNetworkHelper.reportResponseOfNotification(mContext, qmQuickEvent.getQMUserManager().getUserAttendeeId(),
                event.getTargetObjectId(), mBeacons.getBeaconFromId(event.getBeaconId()), action);
    }

    /**
     * Receives the answers to the notifications and check-ins for the current event's manager.
     */
    public static class AnswerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver holds no state, so it reaches the manager through the application's
            // current quick event. An answer is handled by whichever event is current when it
            // arrives.
            QMQuickEvent event = ((QMApplication) context.getApplicationContext()).getAppComponent()
                    .getMultiEventManager().getCurrentQuickEvent();
            ((QMBeaconsComponent) event.getQMComponentsByKey().get(QMBeaconsComponent.getComponentKey()))
                    .getBeaconManager().onAnswer(intent);
        }
    }

    /**
     * Lets AltBeacon bind its service through the application context kept here; the library calls
     * onBeaconServiceConnect once bound.
     */
    private class Consumer implements BeaconConsumer {

        @Override
        public void onBeaconServiceConnect() {
            // The notifier is added before ranging starts, so the first readings are delivered to
            // didRangeBeaconsInRegion.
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
