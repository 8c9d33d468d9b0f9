/*
 * A component that gives access to the event's attendees and opens the detail of one. Setup builds
 * the attendee DAO. The detail fragment gets the component's prepared bundle plus the attendee's
 * row id, and the detail intent carries those same arguments to a standalone activity.
 */
package com.dralatix.conference.attendees;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.view.AttendeeDetailActivity;
import com.dralatix.conference.attendees.view.AttendeeDetailFragment;
import com.dralatix.core.database.QMObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Attendees of the event (from the data update) and the detail of one.
 */
public class QMAttendeesComponent extends QMComponentBase {

    /**
     * Null until setup runs, so getQPAttendeeDAO returns null before that.
     */
    private AttendeeDAO mAttendeeDAO;

    public QMAttendeesComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentKey() {
        return "attendees";
    }

    @Override
    public void setup(Context context) {
        mAttendeeDAO = new AttendeeDAO(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(), getDatabaseManager());
    }

    public AttendeeDAO getQPAttendeeDAO() {
        return mAttendeeDAO;
    }

    // without an object the caller gives the row id as argument "ID"
    @Override
    public QMFragment getDetailFragment(Context context, QMObject qmObject) {
        // These arguments start from the component's prepared bundle, so the fragment gets the
        // same base values as the component's other screens.
        Bundle arguments = prepareBundle(context);
        if (qmObject != null) {
            // The database row id is stored under "ID", which the detail screen reads to load the
            // attendee.
            arguments.putLong("ID", qmObject.getId());
        }
        QMFragment fragment = new AttendeeDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Intent getDetailIntent(Context context, QMObject qmObject) {
        // The detail fragment is built only for its arguments. They are copied into the intent's
        // extras, so the activity gets the same "ID" and base values as the fragment would.
        return new Intent(context, AttendeeDetailActivity.class).putExtras(getDetailFragment(context, qmObject).getArguments());
    }
}
