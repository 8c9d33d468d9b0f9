/*
 * Completion callback for reporting a speak-out. It runs the base handling first, then passes the
 * speak-out id and any error to the caller's callback, unless the base already handled the error.
 * It returns true only when the request had no error.
 */
package com.dralatix.conference.speakouts.service;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.core.networking.NetworkCompletionBaseCallback;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.quickstart.configuration.QMCallback;

import java.util.HashMap;

public class SpeakOutNetworkCompletionCallback extends NetworkCompletionBaseCallback {

    private String mSpeakOutId;
    private QMCallback<String> mCallBack;

    SpeakOutNetworkCompletionCallback(QMUserManager userManager, String speakoutId, QMCallback<String> callBack){
        super(userManager);
        mSpeakOutId = speakoutId;
        mCallBack = callBack;
    }

    @Override
    public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException e) {
        boolean superHandled = super.done(headerData, result, e);
        if(mCallBack != null){
            // Reduces to: success, or a failure the base did not handle. This keeps a handled
            // failure from being reported a second time.
            if(e != null && !superHandled || e == null){
                mCallBack.done(mSpeakOutId, e);
            }
        }
        return e == null;
    }
}
