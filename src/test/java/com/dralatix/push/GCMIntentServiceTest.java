/*
 * Feeds push intents through the app's receive path: an ordered broadcast to the app's package,
 * the receiver starting GCMIntentService, and the service handling the intent. Plain messages
 * become notifications only for the current event's app id or the container's. Other app ids and
 * the send-error or deleted-messages types are dropped. A WIPE command for the current event
 * deletes its config and UserInfoDB file. The next start then installs it afresh with version 0,
 * signed out, and fingerprint and Twitter sign-in reset.
 */
package com.dralatix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.conference.twitter.QMTwitterComponent;
import com.dralatix.core.conference.update.QMDataUpdateManagerImpl;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.snap.QuickEventFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        StartChain.startUntil(MainDrawerActivity.class);
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The message type, when given, travels in the "message_type" extra. Without it,
     * GoogleCloudMessaging.getMessageType counts the intent as a plain message.
     */
    private static Intent push(String appId, String message) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("appId", appId).putExtra("message", message);
    }

    private void deliver(Intent intent) {
        // The intent goes out with the app's package as its category. Idling the main looper lets
        // the receiver run and queue the service start.
        app.sendOrderedBroadcast(intent.addCategory(app.getPackageName()), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // The queued start is only recorded, so the service is built and its onHandleIntent called
        // directly on the test thread.
        Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void showsMessagesForTheCurrentEventOrTheContainerOnly() {
        deliver(push("atmiaeu17", "Keynote moved to hall B"));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        // The title is the event's name, not the app id carried in the push.
        assertEquals("ATMIA EU 17", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Keynote moved to hall B", shown.extras.getString(Notification.EXTRA_TEXT));

        deliver(push("otherEvent", "not for us"));
        deliver(push("atmiaeu17", "error").putExtra("message_type", "send_error"));
        deliver(push("atmiaeu17", "deleted").putExtra("message_type", "deleted_messages"));
        // None of the three pushes above added a notification.
        assertEquals(1, notifications.size());

        QMMultiEventManager events = ((QMApplication) app).getAppComponent().getMultiEventManager();
        // Registers container1 as the container app id alongside the bundled event, after which
        // pushes to it are shown too.
        events.setAppIds("container1", events.getBundledEventAppId());
        deliver(push("container1", "Welcome to the container"));
        assertEquals(2, notifications.size());
    }

    private QMQuickEvent current() {
        return ((QMApplication) app).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
    }

    private static long dataVersion(QMQuickEvent event) {
        return ((QMDataUpdateManagerImpl) event.getDataUpdateManager()).getDataVersion();
    }

    @Test
    public void wipeRemovesTheEventsDataAndSignInsAndTheNextStartInstallsItAgain() throws Exception {
        QMQuickEvent event = current();
        try (Backend backend = Backend.start()) {
            event.getDataUpdateManager().triggerUpdate();
            // Waits for the full update so there is data for the wipe to remove.
            Backend.await(() -> dataVersion(event) == 1);
        }
        event.getQMUserManager().signIn("a1", "session", "token");
        ((QMLogonComponent) event.getQMComponentsByKey().get("logon")).setFingerprintSignInChosen(true);
        ((QMTwitterComponent) event.getQMComponentsByKey().get("twitter")).login(app);
        // A WIPE for another app id leaves the data version and the sign-in untouched.
        deliver(push("otherEvent", null).putExtra("command", "WIPE"));
        assertEquals(1, dataVersion(event));
        assertTrue(event.getQMUserManager().isSignedIn());

        File config = new File(app.getFilesDir(), "events/atmiaeu17/" + QuickEventFileManager.CONFIG_FILE);
        deliver(push("atmiaeu17", null).putExtra("command", "WIPE"));
        assertFalse(config.exists());
        // Both the event's config file and its en UserInfoDB file are gone.
        assertFalse(new File(app.getFilesDir(), "events/atmiaeu17/en/UserInfoDB.sqlite").exists());

        // Starting again reinstalls the bundled event. The config file is back, the data version
        // is 0, and each sign-in set before the wipe is back at its start value.
        StartChain.startUntil(MainDrawerActivity.class);
        assertTrue(config.exists());
        QMQuickEvent installed = current();
        assertEquals(0, dataVersion(installed));
        assertFalse(installed.getQMUserManager().isSignedIn());
        assertFalse(((QMLogonComponent) installed.getQMComponentsByKey().get("logon")).isFingerprintSignInChosen());
        assertTrue(((QMTwitterComponent) installed.getQMComponentsByKey().get("twitter")).isTwitterLoginRequired());
    }
}
