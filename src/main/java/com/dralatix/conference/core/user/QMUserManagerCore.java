/*
 * Stores the signed-in attendee id plus the session and authentication tokens in a private
 * SharedPreferences file named after the app id, so each event keeps its own user. Signed in means
 * the stored attendee id is non-empty.
 */
package com.dralatix.conference.core.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Keeps the user of the event in the event's own preferences, so it survives a restart. Without
 * a user the values are empty.
 */
public class QMUserManagerCore implements QMUserManager {

    private static final String ATTENDEE_ID = "attendeeId";
    private static final String SESSION_TOKEN = "sessionToken";
    private static final String AUTHENTICATION_TOKEN = "authenticationToken";

    private final SharedPreferences mPreferences;

    public QMUserManagerCore(QMQuickEvent quickEvent) {
        mPreferences = quickEvent.getContext().getSharedPreferences("user_" + quickEvent.getAppId(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSignedIn() {
        // A sign-in made with an empty attendee id therefore still reads as signed out.
        return !getUserAttendeeId().isEmpty();
    }

    @Override
    public String getUserAttendeeId() {
        return mPreferences.getString(ATTENDEE_ID, "");
    }

    @Override
    public String getUserSessionToken() {
        return mPreferences.getString(SESSION_TOKEN, "");
    }

    @Override
    public String getUserAuthenticationToken() {
        return mPreferences.getString(AUTHENTICATION_TOKEN, "");
    }

    @Override
    public void signIn(String attendeeId, String sessionToken, String authenticationToken) {
        // All three values go into one edit, and apply writes them together in the background
        // rather than one at a time.
        mPreferences.edit().putString(ATTENDEE_ID, attendeeId).putString(SESSION_TOKEN, sessionToken)
                .putString(AUTHENTICATION_TOKEN, authenticationToken).apply();
    }

    @Override
    public void signOut() {
        // clear empties the whole per-event file, not only the three keys named here.
        mPreferences.edit().clear().apply();
    }
}
