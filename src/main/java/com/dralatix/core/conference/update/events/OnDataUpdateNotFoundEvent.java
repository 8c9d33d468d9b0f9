package com.dralatix.core.conference.update.events;

import com.dralatix.core.data.QMDBContext;

/**
 * A data update of the event's databases of qmContext: the event's data is up to date.
 */
public class OnDataUpdateNotFoundEvent {

    public final QMDBContext qmContext;

    public OnDataUpdateNotFoundEvent(QMDBContext qmContext) {
        this.qmContext = qmContext;
    }
}
