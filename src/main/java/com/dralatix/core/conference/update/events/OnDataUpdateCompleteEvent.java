package com.dralatix.core.conference.update.events;

import com.dralatix.core.conference.update.DataUpdateCheckUpdateType;
import com.dralatix.core.data.QMDBContext;

/**
 * A data update of the event's databases of qmContext: the update is in place (a full one once the database is swapped).
 */
public class OnDataUpdateCompleteEvent {

    public final QMDBContext qmContext;

    public final DataUpdateCheckUpdateType updateType;

    public OnDataUpdateCompleteEvent(QMDBContext qmContext, DataUpdateCheckUpdateType updateType) {
        this.qmContext = qmContext;
        this.updateType = updateType;
    }
}
