package com.dralatix.conference.sessioncheckin;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Checks the attendee in to sessions.
 */
public class QMSessionCheckInComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "SessionCheckIn";
    private static final String COMPONENT_KEY = "sessioncheckin";

    public QMSessionCheckInComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
