/*
 * Adapts a QMSpeakOut model to the activity feed's FeedItem type. The constructor looks up the
 * speak-outs and attendees components in the event's component map and keeps the attendee DAO. On
 * click, that DAO is used to open the sender's attendee detail. Date and time texts are blank,
 * feed priority is the raw sent time, and the remaining getters read straight from the wrapped
 * model.
 */
package com.dralatix.conference.speakouts.dao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.attendees.QMAttendeesComponent;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.QMAttendee;
import com.dralatix.conference.speakouts.QMSpeakoutsComponent;
import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.ActivityUtility;

public class SpeakOutFeedItem<T extends QMSpeakOut> extends FeedItem<T> {

    private QMSpeakoutsComponent mSpeakOutsComponent;
    private QMAttendeesComponent mAttendeesComponent;
    private AttendeeDAO mAttendeeDAO;
    protected Context mContext;

    public SpeakOutFeedItem(Context context, QMQuickEvent quickEvent, T speakout) {
        super(context, quickEvent, speakout);
        mContext = context;
        mSpeakOutsComponent = (QMSpeakoutsComponent) quickEvent.getQMComponentsByKey().get(QMSpeakoutsComponent.getComponentKey());
        mAttendeesComponent = (QMAttendeesComponent) quickEvent.getQMComponentsByKey().get(QMAttendeesComponent.getComponentKey());
        // Requires an attendees component in the event's map, since the DAO is fetched from it at
        // once.
        mAttendeeDAO = mAttendeesComponent.getQPAttendeeDAO();
    }

    public AttendeeDAO getAttendeeDAO() {
        return mAttendeeDAO;
    }

    public QMSpeakoutsComponent getSpeakOutsComponent() {
        return mSpeakOutsComponent;
    }

    @Override
    public String getTimeDisplayValue() {
        return "";
    }

    @Override
    public String getDateDisplayValue() {
        return "";
    }

    @Override
    protected long calculatePriorityBasedOnDisplayTime(){
        // Priority equals the sent time value, so two speak-outs compare by when they were sent.
        return getSentTime();
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.SPEAKOUTS;
    }

    @Override
    public void onItemClick(Context context) {
        // Loads the attendee for the speak-out's sender. Navigation happens only when that record
        // exists and is marked for publishing.
        QMAttendee attendee = mAttendeeDAO.init(mItem.getAttendeeId());
        if(attendee.exists() && attendee.getPublish()){
            Fragment fragment = mAttendeesComponent.getDetailFragment(context, attendee);
            // Prefers swapping the detail fragment into the current activity. It falls back to
            // starting the detail intent when no fragment is offered or the context is not a
            // FragmentActivity.
            if(fragment != null && context instanceof FragmentActivity) {
                ActivityUtility.setActivityFragmentContent((FragmentActivity) context, fragment, false);
            }else{
                Intent intent = mAttendeesComponent.getDetailIntent(context, attendee);
                context.startActivity(intent);
            }
        }
        // Runs on every path, including when nothing was opened.
        attendee.invalidate();
    }

    public long getId() {
        return mItem.getId();
    }

    public String getAttendeeId() {
        return mItem.getAttendeeId();
    }

    public String getContent() {
        return mItem.getContent();
    }

    public String getSpeakoutId() {
        return mItem.getSpeakoutId();
    }

    public long getSentTime() {
        return mItem.getSentTime();
    }
}
