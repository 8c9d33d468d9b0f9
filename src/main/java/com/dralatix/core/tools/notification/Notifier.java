/*
 * Creates the notification channel when constructed and posts notifications that open the app on
 * tap, keyed by the event's app id and a caller-chosen id.
 */
package com.dralatix.core.tools.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dralatix.conference.ApplicationInitialLoadActivity;
import com.dralatix.core.QMContext;

/**
 * Posts the app's notifications; a tap opens the app.
 */
public class Notifier {

    public static final String CHANNEL_ID = "messages";

    private final NotificationManager mNotificationManager;

    public Notifier(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; recreating an existing channel with the same values
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void showNotification(Context context, QMContext qmContext, int id, String title, String message) {
        // NEW_TASK is needed because the context passed in may not be an activity.
        Intent open = new Intent(context, ApplicationInitialLoadActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the id as the request code gives each notification its own PendingIntent;
        // UPDATE_CURRENT refreshes an existing one with that id, and IMMUTABLE is required on
        // Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The app id is the tag, so the same id in two events gives two notifications, while a
        // repeated id within one event replaces the earlier one.
        mNotificationManager.notify(qmContext.getAppId(), id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
