/*
 * Hosts an AttendeeDetailFragment in the basic list layout of the toolbar activity. The launching
 * intent's extras are handed over as the fragment's arguments, so whoever starts this activity
 * must put the attendee's row id under "ID".
 */
package com.dralatix.conference.attendees.view;

import android.support.v4.app.Fragment;

import com.dralatix.atmiaeu17.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

/**
 * Screen of an attendee's detail; the extras are the fragment's arguments.
 */
public class AttendeeDetailActivity extends QMToolbarFragmentActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }

    @Override
    protected void bindFragments() {
        Fragment fragment = new AttendeeDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        setFragmentContent(fragment);
    }
}
