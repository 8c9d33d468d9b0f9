/*
 * Each report method first sets the state and then posts the matching OnDataUpdate event. The
 * event is tagged with a QMDBContext for the event's app id and the locale selected at that
 * moment. A listener that reads getState therefore sees the new state.
 */
package com.dralatix.core.conference.update;

import com.dralatix.core.conference.update.events.OnDataUpdateCancelledEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateFailedEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateNotFoundEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateProgressUpdateEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Keeps the state of the event's data update and posts each change on QMEventBus.
 */
public class DataUpdateStatusReporter {

    /**
     * IDLE holds only until the first report. Every progress report sets RUNNING; the other four
     * states end an update until the next progress report.
     */
    public enum State {
        IDLE, RUNNING, COMPLETE, NOT_FOUND, FAILED, CANCELLED
    }

    private final QMQuickEvent mQuickEvent;
    /**
     * Volatile, so that getState read on another thread sees the state last set by the reporting
     * thread.
     */
    private volatile State mState = State.IDLE;

    public DataUpdateStatusReporter(QMQuickEvent quickEvent) {
        mQuickEvent = quickEvent;
    }

    public State getState() {
        return mState;
    }

    private QMDBContext dbContext() {
        // Built fresh for every post, so a locale change between reports shows in the later
        // events.
        return new QMDBContext(mQuickEvent.getAppId(), mQuickEvent.getQMEventLocaleManager().getSelectedLocale());
    }

    public void reportProgress(int progress) {
        mState = State.RUNNING;
        QMEventBus.getInstance().post(new OnDataUpdateProgressUpdateEvent(dbContext(), progress));
    }

    public void reportComplete(DataUpdateCheckUpdateType updateType) {
        mState = State.COMPLETE;
        QMEventBus.getInstance().post(new OnDataUpdateCompleteEvent(dbContext(), updateType));
    }

    public void reportNotFound() {
        mState = State.NOT_FOUND;
        QMEventBus.getInstance().post(new OnDataUpdateNotFoundEvent(dbContext()));
    }

    public void reportFailed(Exception e) {
        mState = State.FAILED;
        QMEventBus.getInstance().post(new OnDataUpdateFailedEvent(dbContext(), e));
    }

    public void reportCancelled() {
        mState = State.CANCELLED;
        QMEventBus.getInstance().post(new OnDataUpdateCancelledEvent(dbContext()));
    }
}
