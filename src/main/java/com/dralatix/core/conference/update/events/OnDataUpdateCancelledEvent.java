package com.dralatix.core.conference.update.events;

import com.dralatix.core.data.QMDBContext;

/**
 * A data update of the event's databases of qmContext: the update was cancelled.
 */
public class OnDataUpdateCancelledEvent {

    public final QMDBContext qmContext;

    public OnDataUpdateCancelledEvent(QMDBContext qmContext) {
        this.qmContext = qmContext;
    }
}
