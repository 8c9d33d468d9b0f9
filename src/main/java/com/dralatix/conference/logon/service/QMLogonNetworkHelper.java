/*
 * Calls the login RPC with the login and password. On a valid reply it signs the attendee in
 * through the user manager with the attendeeId, sessionToken and authToken from the JSON. Parsing
 * runs on the network callback's thread. The outcome is then posted to the main thread, where a
 * success starts the data refresh dispatcher before the callback runs.
 */
package com.dralatix.conference.logon.service;

import android.os.Handler;
import android.os.Looper;

import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.QMDataRefreshEventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the login RPC; the attendee it names becomes the event's user, and the post-login chain starts.
 */
public class QMLogonNetworkHelper extends BaseNetworkHelper {

    private static final String LOGIN_RPC_METHOD_NAME = "login";

    public QMLogonNetworkHelper(QMQuickEvent quickEvent) {
        super(quickEvent);
    }

    /**
     * callback gets, on the main thread, whether the user is signed in, else the failure (401: refused).
     */
    public void login(String login, String password, final QMCallback<Boolean> callback) {
        // The arguments are positional: login first, then password.
        QPJsonRequestBody body = new QPJsonRequestBody.Builder(LOGIN_RPC_METHOD_NAME).add(login).add(password).redact().build();
        mQuickEvent.getNetworkManager().callRPCMethodName(mQuickEvent.getRPCUrl(LOGIN_RPC_METHOD_NAME), new NetworkContext(), body,
                getBaseQPHeaders(), (headers, result, e) -> {
                    // A network error skips parsing. A reply that is not JSON, or lacks any of the
                    // three keys, raises a JSONException and becomes the failure, so signIn runs
                    // only once all three values are read.
                    Exception failure = e;
                    if (e == null) {
                        try {
                            JSONObject user = new JSONObject(result);
                            mUserManager.signIn(user.getString("attendeeId"), user.getString("sessionToken"), user.getString("authToken"));
                        } catch (JSONException ex) {
                            failure = ex;
                        }
                    }
                    final Exception error = failure;
                    // Posting to the main looper lets the callback update views.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (error == null) {
                            // The refresh starts only on success, and before the callback runs.
                            QMDataRefreshEventDispatcher.getInstance().start(mQuickEvent);
                        }
                        callback.done(error == null, error);
                    });
                    // The lambda returns true on every path, failures included.
                    return true;
                });
    }
}
