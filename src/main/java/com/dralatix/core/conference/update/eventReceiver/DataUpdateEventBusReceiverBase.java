/*
 * Gives listeners for data update events a shared base that holds one database context. It
 * attaches to and detaches from the app's single event bus. Its handlers write a log line for each
 * of the five update outcomes: progress, complete, failed, cancelled and not found. A caller
 * registers a receiver so its handlers can run and unregisters it afterwards. Subclasses override
 * the handlers to react beyond logging.
 */
package com.dralatix.core.conference.update.eventReceiver;

import com.dralatix.core.conference.update.events.OnDataUpdateCancelledEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateFailedEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateNotFoundEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateProgressUpdateEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.log.QL;

/**
 * Base of the listeners to data update events of one event and locale. Otto does not inherit
 * subscriptions: a subclass marks the handlers it wants with @Subscribe.
 */
public abstract class DataUpdateEventBusReceiverBase {

    /**
     * The context passed to every log call, set once in the constructor.
     */
    private final QMDBContext mDBContext;

    public DataUpdateEventBusReceiverBase(QMDBContext dbContext) {
        mDBContext = dbContext;
    }

    public QMDBContext getDBContext() {
        return mDBContext;
    }

    /**
     * Registers this object, so the bus sees the handlers that a subclass has annotated.
     */
    public void registerToListenForEvents() {
        QMEventBus.getInstance().register(this);
    }

    public void unregisterToListenForEvents() {
        QMEventBus.getInstance().unregister(this);
    }

    /**
     * Logs every event it receives without comparing event.qmContext to mDBContext. For example, a
     * progress of 40 logs "Data update at 40%".
     */
    public void onDataUpdateProgressEvent(OnDataUpdateProgressUpdateEvent event) {
        QL.with(mDBContext, this).d("Data update at " + event.progress + "%");
    }

    public void onDataUpdateCompleteEvent(OnDataUpdateCompleteEvent event) {
        QL.with(mDBContext, this).d("Data update complete: " + event.updateType);
    }

    /**
     * String concatenation uses the exception's toString, or "null" when the event carries none.
     */
    public void onDataUpdateFailedEvent(OnDataUpdateFailedEvent event) {
        QL.with(mDBContext, this).w("Data update failed: " + event.exception);
    }

    public void onDataUpdateCancelledEvent(OnDataUpdateCancelledEvent event) {
        QL.with(mDBContext, this).d("Data update cancelled");
    }

    public void onDataUpdateNotFoundEvent(OnDataUpdateNotFoundEvent event) {
        QL.with(mDBContext, this).d("No data update");
    }
}
