/*
 * Registers the sign-in feature and stores whether the user chose fingerprint sign-in in
 * SharedPreferences named after the app id, so each event app keeps its own choice. setup must run
 * before isFingerprintSignInChosen or setFingerprintSignInChosen, because both use the preferences
 * it opens. The main fragment is the sign-in screen, and after a successful sign-in the opt-in
 * fragment is offered when hasFingerprintSensor is true.
 */
package com.dralatix.conference.logon;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;

import com.dralatix.conference.logon.view.QMLogonFragment;
import com.dralatix.conference.logon.view.fingerprint.FingerprintOptInFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Sign-in of an attendee to the event; a device with a fingerprint sensor then offers fingerprint
 * sign-in for next time.
 */
public class QMLogonComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Logon";
    private static final String COMPONENT_KEY = "logon";
    private static final String FINGERPRINT_SIGN_IN = "fingerprintSignIn";

    private SharedPreferences mPreferences;

    public QMLogonComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }

    @Override
    public void setup(Context context) {
        // The name is "logon_" plus the app id, e.g. app id 42 gives "logon_42".
        mPreferences = context.getSharedPreferences("logon_" + getQMQuickEvent().getAppId(), Context.MODE_PRIVATE);
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        QMFragment fragment = new QMLogonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public QMFragment getFingerprintDetailFragment(Bundle extras) {
        QMFragment fragment = new FingerprintOptInFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public boolean hasFingerprintSensor() {
        // FingerprintManager exists only from API 23, so older devices report no sensor.
        // isHardwareDetected does not check whether a fingerprint is enrolled.
        FingerprintManager sensor = Build.VERSION.SDK_INT >= 23 ? mContext.getSystemService(FingerprintManager.class) : null;
        return sensor != null && sensor.isHardwareDetected();
    }

    public boolean isFingerprintSignInChosen() {
        // False until a choice has been stored.
        return mPreferences.getBoolean(FINGERPRINT_SIGN_IN, false);
    }

    public void setFingerprintSignInChosen(boolean chosen) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value in memory.
        mPreferences.edit().putBoolean(FINGERPRINT_SIGN_IN, chosen).apply();
    }
}
