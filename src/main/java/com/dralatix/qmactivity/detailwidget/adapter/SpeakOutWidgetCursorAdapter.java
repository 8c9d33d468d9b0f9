/*
 * Builds one attendee text block widget per speak out row, showing the author, the message, its
 * age and an action label. A tap on the label either deletes the speak out through the network
 * helper or reports it through the speak outs component. Outcomes are not returned to the adapter;
 * they are posted as events on the app's event bus.
 */
package com.dralatix.qmactivity.detailwidget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.dralatix.adapter.QMCursorBaseAdapter2;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.myflaggedcontent.dao.MyFlaggedContentDAO;
import com.dralatix.conference.speakouts.QMSpeakoutsComponent;
import com.dralatix.conference.speakouts.dao.SpeakOutDAO;
import com.dralatix.conference.speakouts.event.QMSpeakOutDidUpdateEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportEvent;
import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.conference.speakouts.service.SpeakOutsNetworkHelperImpl;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMAttendeeTextBlockWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.DateTimeExtensions;

/**
 * Speak out rows: author, message, age and an action (textView4): delete for the signed-in user's
 * own speak outs, report for others'.
 */
public class SpeakOutWidgetCursorAdapter extends QMCursorBaseAdapter2 {

    private final QMQuickEvent mQuickEvent;
    private final SpeakOutDAO mSpeakOutDAO;
    private final AttendeeDAO mAttendeeDAO;

    public SpeakOutWidgetCursorAdapter(Context context, Cursor cursor, QMQuickEvent quickEvent, QMStyleSheet styleSheet,
                                       SpeakOutDAO speakOutDAO, MyFlaggedContentDAO myFlaggedContentDAO, AttendeeDAO attendeeDAO) {
        super(context, cursor);
        mQuickEvent = quickEvent;
        mSpeakOutDAO = speakOutDAO;
        mAttendeeDAO = attendeeDAO;
    }

    @Override
    protected QMWidget createWidget(Context context, Cursor cursor) {
        // The DAO builds the speak out from the cursor at its current position.
        QMSpeakOut speakOut = mSpeakOutDAO.init(cursor, cursor.getPosition());
        // A speak out is the user's own only when someone is signed in and its attendee id equals
        // theirs, so readers who are not signed in get report.
        boolean own = mQuickEvent.getQMUserManager().isSignedIn()
                && speakOut.getAttendeeId().equals(mQuickEvent.getQMUserManager().getUserAttendeeId());
        String action = context.getString(own ? R.string.speakout_delete : R.string.speakout_report);
        // The author's attendee record supplies the photo and name. Text 3 is the sent time in
        // activity-feed delay form, and text 4 is the action label shown in textView4.
        return new QMAttendeeTextBlockWidget(context, mQuickEvent, R.layout.speakout_row, mAttendeeDAO.init(speakOut.getAttendeeId()),
                speakOut.getContent(), DateTimeExtensions.showDelayedTimeFromDateTimeForActivityFeed(context, speakOut.getSentTime()), action) {
            @Override
            public void bindView(View view) {
                // The superclass binds the row first; the label's own listener is added after it.
                super.bindView(view);
                textView4.setOnClickListener(v -> {
                    if (own) {
                        delete(speakOut.getSpeakoutId());
                    } else {
                        ((QMSpeakoutsComponent) mQuickEvent.getQMComponentsByKey().get(QMSpeakoutsComponent.getComponentKey()))
                                .report(speakOut.getSpeakoutId(), (reported, e) -> {
                                    // An event is posted only when the report succeeded; on an
                                    // error nothing is posted.
                                    if (e == null) {
                                        QMEventBus.getInstance().post(new QMSpeakOutReportEvent(reported));
                                    }
                                });
                    }
                });
            }
        };
    }

    /**
     * Posts an update event whatever the outcome, with the success flag in updateSuccess. A new
     * helper is built for each call, using the application context.
     */
    private void delete(String speakoutId) {
        new SpeakOutsNetworkHelperImpl(mQuickEvent, mContext.getApplicationContext(), mQuickEvent.getNetworkManager()).deleteSpeakOut((success, e) -> {
            QMSpeakOutDidUpdateEvent event = new QMSpeakOutDidUpdateEvent();
            event.updateSuccess = success;
            QMEventBus.getInstance().post(event);
        }, speakoutId);
    }
}
