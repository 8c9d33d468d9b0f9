package com.dralatix.utility;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.dralatix.atmiaeu17.R;

public final class ActivityUtility {

    private ActivityUtility() {
    }

    /**
     * Puts fragment in the activity's fragmentContent, so that back returns to the previous one
     * when addToBackStack is set.
     */
    public static void setActivityFragmentContent(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
