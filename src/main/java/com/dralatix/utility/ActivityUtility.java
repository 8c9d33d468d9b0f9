package com.dralatix.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.dralatix.atmiaeu17.R;

public final class ActivityUtility {

    private ActivityUtility() {
    }

    /**
     * Puts fragment in the activity's fragmentContent. With addToBackStack it goes over the one
     * shown, which keeps its view (its rows, its place) for back to show again.
     */
    public static void setActivityFragmentContent(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (addToBackStack && shown != null) {
            transaction.hide(shown).add(R.id.fragmentContent, fragment);
        } else {
            transaction.replace(R.id.fragmentContent, fragment);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Whether a network is connected.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Like isOnline; offline, it also asks the user to check the connection.
     */
    public static boolean isOnlineForAction(Context context) {
        boolean online = isOnline(context);
        if (!online) {
            Toast.makeText(context, R.string.ALERT_WIFI, Toast.LENGTH_SHORT).show();
        }
        return online;
    }
}
