package com.dralatix.qmactivity.events;

import com.dralatix.core.QMContext;

/**
 * Posted on QMEventBus when the app meets data it cannot use.
 */
public class QMInvalidStateEvent {

    public final QMContext qmContext;

    public final String message;

    public QMInvalidStateEvent(QMContext qmContext, String message) {
        this.qmContext = qmContext;
        this.message = message;
    }
}
