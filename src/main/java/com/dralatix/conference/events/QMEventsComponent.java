/*
 * Component for the event's sessions. It shows ScheduleFragment as its main screen, and after
 * setup it holds the EventDAO that other code, such as the popular events feed, reaches through
 * getEventDAO.
 */
package com.dralatix.conference.events;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.view.ScheduleFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's sessions: the schedule.
 */
public class QMEventsComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Events";
    private static final String COMPONENT_KEY = "events";

    private EventDAO mEventDAO;

    public QMEventsComponent(Context context, QMQuickEvent quickEvent) {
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
        // The DAO exists only after setup, and getEventDAO returns null before it.
        // PopularEventsDataSource takes the DAO when it is constructed, so setup must come first.
        mEventDAO = new EventDAO(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(), getDatabaseManager());
    }

    public EventDAO getEventDAO() {
        return mEventDAO;
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        // The caller's bundle becomes the schedule fragment's arguments unchanged.
        QMFragment fragment = new ScheduleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
