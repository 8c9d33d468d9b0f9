package com.dralatix.core.networking;

import com.dralatix.conference.core.user.QMUserManager;

import java.util.HashMap;

/**
 * Handles what every request can meet: a session that the backend no longer accepts (401)
 * signs the user out.
 */
public class NetworkCompletionBaseCallback implements NetworkCompletionCallback {

    protected final QMUserManager mUserManager;

    public NetworkCompletionBaseCallback(QMUserManager userManager) {
        mUserManager = userManager;
    }

    @Override
    public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException networkManagerException) {
        if (networkManagerException != null && networkManagerException.getStatus() == 401) {
            mUserManager.signOut();
            return true;
        }
        return false;
    }
}
