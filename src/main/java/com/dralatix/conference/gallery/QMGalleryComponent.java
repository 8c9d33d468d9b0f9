package com.dralatix.conference.gallery;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's photo gallery.
 */
public class QMGalleryComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Gallery";
    private static final String COMPONENT_KEY = "gallery";

    public QMGalleryComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
