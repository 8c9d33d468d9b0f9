/*
 * Session check-in component, registered under name "SessionCheckIn" and key "sessioncheckin". Its
 * one action sends a pin to the backend's checkInSession RPC. submitPin builds a JSON body with
 * the user's auth token followed by the pin, then posts it through the event's network manager
 * without blocking. The caller's intent is broadcast only when the callback reports no exception.
 */
package com.dralatix.conference.sessioncheckin;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.core.networking.NetworkCompletionBaseCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.HashMap;

/**
 * Checks the attendee in to sessions.
 */
public class QMSessionCheckInComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "SessionCheckIn";
    private static final String COMPONENT_KEY = "sessioncheckin";
    private static final String CHECK_IN_METHOD = "checkInSession";

    public QMSessionCheckInComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }

    /**
     * Checks the attendee in to the session with that pin at the backend; once it is accepted,
     * broadcasts done.
     */
    public void submitPin(final Context context, String pin, final Intent done) {
        QMUserManager user = getQMQuickEvent().getQMUserManager();
        // Both the RPC URL and the request's method name come from CHECK_IN_METHOD, so they cannot
        // drift apart.
        getQMQuickEvent().getNetworkManager().callRPCMethodName(getQMQuickEvent().getRPCUrl(CHECK_IN_METHOD), new NetworkContext(),
                new QPJsonRequestBody.Builder(CHECK_IN_METHOD).add(user.getUserAuthenticationToken()).redact().add(pin).build(),
                null, new NetworkCompletionBaseCallback(user) {
                    @Override
                    public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException e) {
                        // On a failed call nothing is broadcast, so a receiver waiting for done
                        // gets no signal at all.
                        if (e == null) {
                            context.sendBroadcast(done);
                        }
                        // The base completion callback runs on both success and failure, and its
                        // result becomes this callback's return value.
                        return super.done(headerData, result, e);
                    }
                });
    }
}
