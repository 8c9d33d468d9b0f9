package com.dralatix.core.conference.update.events;

import com.dralatix.core.data.QMDBContext;

/**
 * A data update of the event's databases of qmContext: the update stopped on an error.
 */
public class OnDataUpdateFailedEvent {

    public final QMDBContext qmContext;

    public final Exception exception;

    public OnDataUpdateFailedEvent(QMDBContext qmContext, Exception exception) {
        this.qmContext = qmContext;
        this.exception = exception;
    }
}
