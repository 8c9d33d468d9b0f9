package com.dralatix.core.conference.update.events;

import com.dralatix.core.data.QMDBContext;

/**
 * A data update of the event's databases of qmContext: progress in percent.
 */
public class OnDataUpdateProgressUpdateEvent {

    public final QMDBContext qmContext;

    public final int progress;

    public OnDataUpdateProgressUpdateEvent(QMDBContext qmContext, int progress) {
        this.qmContext = qmContext;
        this.progress = progress;
    }
}
