package com.dralatix.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.localization.Localer;

/**
 * Asks for runtime permissions; the activity that asks hands the answer back through
 * onRequestPermissionsResult.
 */
public final class RuntimePermissionUtility {

    public static final int REQUEST_CODE = 7001;

    private static QMCallback<Boolean> sPending;

    private RuntimePermissionUtility() {
    }

    public static boolean checkIfGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers true at once when granted; otherwise asks the user (context must be an activity)
     * and answers with their choice.
     */
    public static void requestIfNeeded(Context context, Localer localer, String permission, QMCallback<Boolean> callback) {
        if (checkIfGranted(context, permission)) {
            callback.done(true, null);
        } else if (context instanceof Activity) {
            sPending = callback;
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_CODE);
        } else {
            callback.done(false, null);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && sPending != null) {
            QMCallback<Boolean> callback = sPending;
            sPending = null;
            callback.done(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, null);
        }
    }
}
