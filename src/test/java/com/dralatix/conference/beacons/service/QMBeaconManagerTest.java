/*
 * Drives the beacon manager with made-up readings against the local backend, and checks the
 * notifications it posts and the events and check-ins it reports back. start walks to the drawer,
 * runs a data update so the backend's beacons and links reach the database, swaps that database
 * in, and makes a reading's distance equal to its rssi. range feeds one reading of beacon
 * UUID:1:minor and returns the number of notifications shown. pass advances Robolectric's main
 * looper clock, which BeaconEvent's clock follows, so snooze and unseen intervals are tested
 * without real waiting, and reported polls the backend until an event has arrived.
 */
package com.dralatix.conference.beacons.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.squareup.otto.Subscribe;

import org.altbeacon.beacon.Beacon;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * BeaconEvent's clock (System.currentTimeMillis) follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dralatix.conference.beacons")
public class QMBeaconManagerTest {

    /**
     * Readings use this UUID with major 1; the reported value UUID:1:1:b1 shows the backend's
     * beacon b1 carries it at minor 1.
     */
    private static final String UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Set by on; start registers this object only while it waits for the update, then unregisters
     * it.
     */
    private boolean updated;
    private QMBeaconManager manager;

    @Subscribe
    public void on(OnDataUpdateCompleteEvent e) {
        updated = true;
    }

    /**
     * Starts the app with the stand-in's beacons and links; a reading's rssi is its distance.
     */
    private MainDrawerActivity start() throws Exception {
        MainDrawerActivity drawer = StartChain.startUntil(MainDrawerActivity.class);
        QMQuickEvent event = ((QMApplication) drawer.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        QMEventBus.getInstance().register(this);
        event.getDataUpdateManager().triggerUpdate();
        Backend.await(() -> updated);
        QMEventBus.getInstance().unregister(this);
        event.getDatabaseManager().swapDatabase(new QMDBContext(event.getAppId(), "en"));
        manager = ((QMBeaconsComponent) event.getQMComponentsByKey().get("beacons")).getBeaconManager();
        // Because the distance is the rssi, setRunningAverageRssi(2) in range means a reading two
        // units away.
        Beacon.setDistanceCalculator((txPower, rssi) -> rssi);
        return drawer;
    }

    /**
     * A reading of beacon 1:minor; the number of notifications shown then.
     */
    private int range(int minor, double distance) {
        manager.didRangeBeaconsInRegion(Collections.singletonList(new Beacon.Builder().setId1(UUID).setId2("1")
                .setId3(String.valueOf(minor)).setRunningAverageRssi(distance).build()), null);
        // This counts every notification still posted, so a test that calls cancelAll starts again
        // from zero.
        return shadowOf(notifications).size();
    }

    private Notification shown() {
        // Tests call this after exactly one notification, so index 0 is the one just shown.
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The first event the stand-in received.
     */
    private static JSONObject reported(Backend backend) throws Exception {
        // state() throws a checked exception that a BooleanSupplier cannot pass on, so the
        // exception is wrapped in an AssertionError, which ends the wait.
        Backend.await(() -> {
            try {
                return backend.state().getJSONArray("events").length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return backend.state().getJSONArray("events").getJSONObject(0);
    }

    @Test
    public void aLinkedBeaconNotifiesOnEnteringItsRangeNotAgainInRangeButAfterFiveMinutesUnseen() throws Exception {
        try (Backend backend = Backend.start()) {
            start();
            // At distance 5 the beacon is out of its range; at 2 it enters and notifies once.
            assertEquals(0, range(1, 5));
            assertEquals(1, range(1, 2));
            notifications.cancelAll();
            // After cancelAll, staying in range must not notify again.
            assertEquals(0, range(1, 1));
            // Six minutes unseen is past the five-minute limit, so the next reading counts as a
            // new entry.
            pass(Duration.ofMinutes(6));
            assertEquals(1, range(1, 1));
        }
    }

    @Test
    public void yesOpensTheEntityAndIsReportedAsAProximityEvent() throws Exception {
        try (Backend backend = Backend.start()) {
            MainDrawerActivity drawer = start();
            range(1, 2);
            // contentIntent is the notification's yes action. Passing zero time runs the work it
            // posted without moving the clock.
            shown().contentIntent.send();
            pass(Duration.ZERO);
            // StartChain.next picks up the activity the tap started, which here is the events
            // component's page.
            assertEquals("events", StartChain.next(drawer).getIntent().getStringExtra("componentKey"));
            JSONObject report = reported(backend);
            assertEquals("Proximity", report.getJSONObject("base").getString("Category"));
            assertEquals("YesButton", report.getJSONObject("source").getString("SourceElement"));
            assertEquals("e1", report.getJSONObject("source").getString("ComponentID"));
            assertEquals("Click", report.getJSONObject("condition").getString("Condition"));
            assertEquals("BeaconUUID:Major:Minor:BeaconId", report.getJSONObject("extended").getString("Name"));
            assertEquals(UUID + ":1:1:b1", report.getJSONObject("extended").getString("Value"));
        }
    }

    @Test
    public void yesOnASpeakerLinkOpensThatSpeaker() throws Exception {
        try (Backend backend = Backend.start()) {
            MainDrawerActivity drawer = start();
            assertEquals(1, range(3, 2));
            shown().contentIntent.send();
            pass(Duration.ZERO);
            assertEquals("sp1", StartChain.next(drawer).getIntent().getStringExtra("speakerId"));
        }
    }

    @Test
    public void noSnoozesTheLinkForAMinute() throws Exception {
        try (Backend backend = Backend.start()) {
            start();
            range(1, 2);
            // deleteIntent is the no action, reported as NoButton.
            shown().deleteIntent.send();
            pass(Duration.ZERO);
            assertEquals("NoButton", reported(backend).getJSONObject("source").getString("SourceElement"));
            // Leaving range (5) and coming back (2) inside the minute stays silent because of the
            // snooze.
            range(1, 5);
            assertEquals(0, range(1, 2));
            // 61 seconds is just past the one-minute snooze, so the same leave-and-enter pattern
            // notifies again.
            pass(Duration.ofSeconds(61));
            range(1, 5);
            assertEquals(1, range(1, 2));
        }
    }

    @Test
    public void dontShowAgainStopsTheLinksNotifications() throws Exception {
        try (Backend backend = Backend.start()) {
            start();
            range(1, 2);
            // The expanded view is inflated so that its ignore button can be clicked as a user
            // would.
            shown().bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))
                    .findViewById(R.id.notificationIgnore).performClick();
            pass(Duration.ZERO);
            assertEquals("DontShowAgainButton", reported(backend).getJSONObject("source").getString("SourceElement"));
            range(1, 5);
            // Ten minutes is well past the five-minute unseen limit, so only the don't-show-again
            // choice explains the zero below.
            pass(Duration.ofMinutes(10));
            assertEquals(0, range(1, 2));
        }
    }

    @Test
    public void aCheckInLinkSubmitsItsPinAndIsReported() throws Exception {
        try (Backend backend = Backend.start()) {
            start();
            // A reading at 0.3 from minor 2's check-in link submits the check-in without showing a
            // notification; the backend records session e2.
            assertEquals(0, range(2, 0.3));
            assertEquals("CheckInButton", reported(backend).getJSONObject("source").getString("SourceElement"));
            assertEquals("e2", backend.state().getJSONArray("checkins").getJSONObject(0).getString("sessionId"));
        }
    }
}
