package com.dralatix.conference.speakers;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's speakers.
 */
public class QMSpeakersComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Speakers";
    private static final String COMPONENT_KEY = "speakers";

    public QMSpeakersComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
