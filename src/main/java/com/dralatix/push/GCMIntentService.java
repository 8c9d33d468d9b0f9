/*
 * Receives Google Cloud Messaging intents from a wakeful broadcast receiver and routes them by
 * message type. Only ordinary messages are acted on; send errors and deletions go to empty hooks.
 * For a message, onMessage injects the notifier and multi-event manager. It shows a notification
 * when the payload's appId matches either the container app or the currently selected child event.
 * It then hands the same extras to handleS2MC, which runs a wipe when the command is WIPE.
 * handleS2MC reads appComponentAccessor, which onMessage creates, so it must run after onMessage's
 * injection.
 */
package com.dralatix.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.core.tools.log.QL;
import com.dralatix.core.tools.notification.Notifier;
import com.dralatix.quickstart.configuration.AppComponentAccessor;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.s2mc.QMS2MC;

import javax.inject.Inject;

public class GCMIntentService extends IntentService {

    /**
     * Every notification posted here uses this one fixed id.
     */
    private static final int NOTIFICATION_ID = 55;

    private AppComponentAccessor appComponentAccessor;

    @Inject Notifier mNotifier;
    @Inject QMMultiEventManager multiEventManager;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        // When the extras are empty, no handler runs, but the wake lock below is still released.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                onError(this, extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                onDeletedMessages(this, -1);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                onMessage(getApplicationContext(), intent);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver
        QMGCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    protected void onMessage(Context context, Intent intent) {

        appComponentAccessor = new AppComponentAccessor(context.getApplicationContext());
        // Injection happens on each message, before mNotifier and multiEventManager are first read
        // below.
        appComponentAccessor.getAppComponent().inject(this);

        String pushApp = intent.getExtras().getString("appId");
        QMContext qmContext = new QMContext(pushApp);
        String message = intent.getExtras().getString("message");
        QL.with(qmContext, this).key("[Push]").i("Push for appId " + pushApp + ", Message is " + message);

        boolean validToDisplayPush = false;

        // Both checks are false for a missing or empty appId, so such a push is never displayed,
        // though it still reaches handleS2MC.
        boolean isPushForThisChildEvent =  (!TextUtils.isEmpty(pushApp) &&
                (pushApp.equals(multiEventManager.getCurrentQuickEventId())));

        boolean isPushForEntireContainer = ((!TextUtils.isEmpty(pushApp)) &&
                (pushApp.equals(multiEventManager.getContainerAppId())));

        // Push addressed to the container app
        if (isPushForEntireContainer) {
            validToDisplayPush = true;
        }
        // Push addressed to the currently selected child event
        else if (isPushForThisChildEvent) {
            validToDisplayPush = true;
        }
        // Example: an appId equal to the container id is displayed even while another child event
        // is selected, and an appId of an unselected child event is not.
        if (validToDisplayPush) {
            String contentTitle = context.getString(R.string.AppName);
            QL.with(qmContext ,this).d("***DISPLAYING PUSH MESSAGE");
            mNotifier.showNotification(context, qmContext, NOTIFICATION_ID, contentTitle, message);
        }

        handleS2MC(context, intent.getExtras());

    }

    protected void handleS2MC(Context context, Bundle extras) {
        String appId = extras.getString("appId");
        QMContext qmContext = new QMContext(appId);
        String command = extras.getString("command");
        if (!TextUtils.isEmpty(command)) {
            QL.with(qmContext, this).key("[S2MC]").i("Received an S2MC message: Command is " + command);
            QMS2MC s2mc = new QMS2MC(extras, context);
            // The match ignores case, so wipe or Wipe also trigger it, and any other non-empty
            // command is only logged.
            if (s2mc.getCommand().equalsIgnoreCase("WIPE")) {
                QL.with(qmContext, this).key("[S2MC]").i("Executing Wipe command");
                // appComponentAccessor is assigned in onMessage, so this method must only run
                // after onMessage has set it.
                s2mc.wipe(appComponentAccessor.getAppUpgrade());
            }
        }
    }

    protected void onDeletedMessages(Context context, int total) {

    }

    public void onError(Context context, String errorId) {
    }

}
