package com.dralatix.conference.core.user;

/**
 * The signed-in attendee of one event and the tokens the backend gave them.
 */
public interface QMUserManager {

    boolean isSignedIn();

    String getUserAttendeeId();

    String getUserSessionToken();

    String getUserAuthenticationToken();

    void signIn(String attendeeId, String sessionToken, String authenticationToken);

    void signOut();
}
