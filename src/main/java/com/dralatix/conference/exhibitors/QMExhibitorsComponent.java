/*
 * Registers the exhibitors feature under a fixed display name and lookup key; it adds no setup,
 * DAO or main fragment beyond what QMComponentBase provides.
 */
package com.dralatix.conference.exhibitors;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's exhibitors.
 */
public class QMExhibitorsComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Exhibitors";
    /**
     * Static, so callers can name the component without an instance.
     */
    private static final String COMPONENT_KEY = "exhibitors";

    public QMExhibitorsComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
