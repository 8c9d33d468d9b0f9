/*
 * Registers the documents component under the name "Documents" and key "documents". It adds no
 * setup, DAO or main fragment beyond what QMComponentBase gives.
 */
package com.dralatix.conference.documents;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's documents.
 */
public class QMDocumentsComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Documents";
    private static final String COMPONENT_KEY = "documents";

    public QMDocumentsComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
