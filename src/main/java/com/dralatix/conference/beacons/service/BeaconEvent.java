/*
 * Tracks one detected beacon and decides when a change in its distance band is reported, and holds
 * the text and Intent used to notify the user about it. updateDistance turns each distance reading
 * into a DetectionRange and calls every registered handler when the band changes or the last
 * reading is over five minutes old. A permanent ignore flag and a timed snooze feed isIgnored, and
 * notify clears both right before it posts. The notification id stays zero until the first notify,
 * then keeps its value until clearNotificationId. Equality, hashing and ordering all go by
 * beaconEntityLinkId.
 */
package com.dralatix.conference.beacons.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dralatix.conference.beacons.model.DetectionRange;
import com.dralatix.core.view.NotificationView;
import com.dralatix.quickstart.localization.L;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class BeaconEvent implements Comparable<BeaconEvent> {
    /**
     * Time in milliseconds after lastSeen at which isExpired turns true, which makes
     * updateDistance report the current band again even if it has not changed.
     */
    private static final int EXPIRE_TIME = 300000; // five minutes
    private String beaconId;
    private String beaconEntityLinkId;
    private String attendeeId;
    private String targetObjectId;
    private String followUpMessage;
    private String bluetoothAddress;
    private DetectionRange detectionRange;
    /**
     * Only updateDistance writes this band; detectionRange is set only through its setter, so the
     * two can differ.
     */
    private DetectionRange lastMeasuredDetectionRange;
    /**
     * Kept across notify calls, so posting again for the same event reuses the id until
     * clearNotificationId resets it.
     */
    private int notificationId;
    private final Intent entityIntent;
    /**
     * Epoch milliseconds until which isIgnored returns true; zero means no snooze is active.
     */
    private long delayedNotificationTime;
    /**
     * Set at construction so that a new event does not count as expired before its first reading.
     */
    private long lastSeen;
    private boolean ignored;
    private final String notificationTitle;
    private final String notificationMessage;
    /**
     * Because this is a set, adding the same handler twice registers it once, and the order of the
     * callbacks is not defined.
     */
    private Set<BeaconRangeChangeEvent> mRangeEventHandlers;

    public interface BeaconRangeChangeEvent {
        void onBeaconRangeChange(BeaconEvent event, DetectionRange beforeChanged, DetectionRange afterChanged);
    }


    public BeaconEvent(Intent entityIntent, String notificationTitle, String notificationMessage) {
        this.entityIntent = entityIntent;
        this.notificationTitle = notificationTitle;
        this.notificationMessage = notificationMessage;
        this.notificationId = 0;
        this.lastMeasuredDetectionRange = null;
        this.ignored = false;
        this.delayedNotificationTime = 0;
        this.lastSeen = System.currentTimeMillis();
        this.mRangeEventHandlers = new HashSet<>();
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public String getBeaconEntityLinkId() {
        return beaconEntityLinkId;
    }

    public DetectionRange getDetectionRange() {
        return detectionRange;
    }

    public int getNotificationId() {
        //notificationId = 0 means that no notification was ever sent
        return notificationId;
    }

    public int createNotificationId() {
        //use a new random number between a thousand and max_int
        if (notificationId == 0) {
            Random rand = new Random();
            // nextInt returns 0 to MAX_VALUE - 1001, so the id falls in 1000 to MAX_VALUE - 1 and
            // can never be the zero that means no notification.
            notificationId = 1000 + rand.nextInt(Integer.MAX_VALUE - 1000);
        }
        return notificationId;
    }

    public void clearNotificationId() {
        //set notificationId to zero so that a new one will be created the next time a notification is displayed
        notificationId = 0;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getTargetObjectId() {
        return targetObjectId;
    }

    public Intent getEntityIntent() {
        return entityIntent;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    /**
     * Values are null for any field whose setter was never called; SessionCheckInEvent adds the
     * check-in code to this same bundle.
     */
    public Bundle getExtras() {
        Bundle extras = new Bundle();
        extras.putString("beaconBeaconAddress", getBluetoothAddress());
        extras.putString("beaconEntityId", getBeaconEntityLinkId());
        extras.putString("beaconId", getBeaconId());
        return extras;
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public void setBeaconEntityLinkId(String beaconEntityLinkId) {
        this.beaconEntityLinkId = beaconEntityLinkId;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setTargetObjectId(String targetObjectId) {
        this.targetObjectId = targetObjectId;
    }

    public void setFollowUpMessage(String followUpMessage) {
        this.followUpMessage = followUpMessage;
    }

    public String getFollowUpMessage() {
        return followUpMessage;
    }

    public void setDetectionRange(DetectionRange detectionRange) {
        this.detectionRange = detectionRange;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void addRangeHandler(BeaconRangeChangeEvent beaconRangeChangeEvent) {
        mRangeEventHandlers.add(beaconRangeChangeEvent);
    }

    public void removeRangeHandler(BeaconRangeChangeEvent beaconRangeChangeEvent) {
        mRangeEventHandlers.remove(beaconRangeChangeEvent);
    }

    /**
     * Handlers run before the log line. On the first reading lastRange is null, so handlers
     * receive a null beforeChanged and nothing is logged.
     */
    protected void onRangeChanged(DetectionRange lastRange, DetectionRange newRange) {
        for (BeaconRangeChangeEvent event : mRangeEventHandlers) {
            event.onBeaconRangeChange(this, lastRange, newRange);
        }
        if (lastRange != null) {
            Log.d("BeaconRange", "*** Range changed from " + lastRange.name() + " to " + newRange.name() + " for " + beaconEntityLinkId);
        }
    }

    public void updateDistance(double distance) {
        DetectionRange currentRange = DetectionRange.parse(distance);
        // Example: readings that parse to the same band twice in a row fire only once. The same
        // band seen again more than five minutes after the previous reading fires again, because
        // isExpired still uses the old lastSeen at this point.
        if (currentRange != lastMeasuredDetectionRange || isExpired()) {
            onRangeChanged(lastMeasuredDetectionRange, currentRange);
        }
        lastMeasuredDetectionRange = currentRange;
        // lastSeen is refreshed after the expiry check, so each reading extends the five-minute
        // window.
        lastSeen = System.currentTimeMillis();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > (lastSeen + EXPIRE_TIME);
    }

    public boolean isIgnored() {
        // True while the permanent flag is set or while a snooze end time lies in the future;
        // either one is enough.
        return ignored || delayedNotificationTime > System.currentTimeMillis();
    }

    public void setIgnorePermanently(boolean value) {
        ignored = value;
    }

    public void setIgnoreTemporarily(int snoozeAmount) {
        if (snoozeAmount > 0) {
            // Example: a snoozeAmount of 3 gives 1000 * 15 * 3 = 45000 ms, so the event stays
            // ignored for 45 seconds. The 1000L makes the product a long, so large amounts do not
            // overflow int.
            delayedNotificationTime = System.currentTimeMillis() + (1000L * 15 * snoozeAmount); // 15 seconds per snooze increment
        } else {
            delayedNotificationTime = 0;
        }
    }

    @Override
    public int compareTo(BeaconEvent another) {
        // Ordering uses beaconEntityLinkId alone, matching equals once both events have a link id.
        return beaconEntityLinkId.compareTo(another.beaconEntityLinkId);
    }

    @Override
    public boolean equals(Object o) {
        // With a link id, two events that share it are equal even if they are different objects;
        // without one, equality falls back to identity.
        if (o instanceof BeaconEvent && beaconEntityLinkId != null) {
            return beaconEntityLinkId.equals(((BeaconEvent)o).beaconEntityLinkId);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Follows the same rule as equals, so events with equal link ids land in the same hash
        // bucket.
        if (beaconEntityLinkId == null) {
            return super.hashCode();
        } else {
            return beaconEntityLinkId.hashCode();
        }
    }

    /**
     * Posts a notification: tap means yes, swipe-away means no, and the expanded view adds an
     * ignore action. Returns false and posts nothing when displayNotification is false, or the
     * manager, its quick event or its context is null.
     */
    public boolean notify(QMBeaconManager manager, boolean displayNotification) {
        boolean notificationsEnabled = false;
        if (displayNotification && manager != null && manager.qmQuickEvent != null && manager.mContext != null) {

            // Intents and actions
            Intent yesIntent = manager.createIntent(QMBeaconManager.ACTION_BEACON_YES, this);
            yesIntent.putExtra("beaconIntent", getEntityIntent());
            // All three PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, so an existing
            // matching PendingIntent is reused and receives this call's extras.
            PendingIntent yesPendingIntent = PendingIntent.getBroadcast(manager.mContext, 0, yesIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent ignorePermanentlyIntent =  manager.createIntent(QMBeaconManager.ACTION_BEACON_IGNORE, this);
            PendingIntent ignorePermanentlyPendingIntent = PendingIntent.getBroadcast(manager.mContext, 0, ignorePermanentlyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent noIntent =  manager.createIntent(QMBeaconManager.ACTION_BEACON_NO, this);
            PendingIntent noPendingIntent = PendingIntent.getBroadcast(manager.mContext, 0, noIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Assemble the notification (base)
            NotificationCompat.Builder notificationBuilder = manager.buildDefaultNotification();
            // A tap on the body sends the yes broadcast; dismissing the notification sends the no
            // broadcast through the delete intent.
            notificationBuilder.setContentIntent(yesPendingIntent);
            notificationBuilder.setDeleteIntent(noPendingIntent);

            // main notification
            NotificationView
                mainView = new NotificationView.Builder(manager.mContext)
                    .setMessage(getNotificationMessage())
                    .setTitle(getNotificationTitle())
                    .build();
            notificationBuilder.setCustomContentView(mainView);

            // heads-up and expanded views
            NotificationView
                expandedView = new NotificationView.BigBuilder(manager.mContext)
                    .setIgnoreAction(ignorePermanentlyPendingIntent, manager.qmQuickEvent.getLocaler().getString(L.BUTTON_DONT_SHOW_AGAIN))
                    .setNegativeAction(noPendingIntent, manager.qmQuickEvent.getLocaler().getString(L.BUTTON_CANCEL))
                    .setPositiveAction(yesPendingIntent, manager.qmQuickEvent.getLocaler().getString(L.BUTTON_OK))
                    .setMessage(getNotificationMessage())
                    .setTitle(getNotificationTitle())
                    .build();
            notificationBuilder.setCustomBigContentView(expandedView);
            // The expanded layout with its three action buttons also serves as the heads-up view,
            // while the collapsed view shows only the title and message.
            notificationBuilder.setCustomHeadsUpContentView(expandedView);

            // Prepare for the notification to be created
            setIgnoreTemporarily(0);
            setIgnorePermanently(false);
            int notificationId = createNotificationId();
            // Because the id is reused, posting again for the same event replaces its earlier
            // notification instead of adding a second one.
            manager.mNotificationManager.notify(notificationId, notificationBuilder.build());
            notificationsEnabled = true;
        }
        return notificationsEnabled;
    }
}
