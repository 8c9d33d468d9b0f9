package com.dralatix.core.data.events;

import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.events.QMInvalidStateEvent;

/**
 * Data from the backend named a column that the app's table lacks.
 */
public class UnknownTableColumnEvent extends QMInvalidStateEvent {

    public UnknownTableColumnEvent(QMContext qmContext, String message) {
        super(qmContext, message);
    }
}
