package com.dralatix.core.database.events;

import com.dralatix.core.data.QMDBContext;

/**
 * Posted once new databases of an event have been put in place of the old ones.
 */
public class OnDatabaseSwapCompleteEvent {

    public final QMDBContext qmContext;

    public OnDatabaseSwapCompleteEvent(QMDBContext qmContext) {
        this.qmContext = qmContext;
    }
}
