package com.dralatix.conference.events;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's sessions: the schedule.
 */
public class QMEventsComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Events";
    private static final String COMPONENT_KEY = "events";

    public QMEventsComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
