/*
 * Wraps one event row as an activity-feed card and adds the speaker list the caller supplies.
 * Every display getter reads straight through to the wrapped event held by the base class, so the
 * card shows the row's current values. The feed's time and date are the event's start time and
 * event date, both as the raw strings stored in the row. A click on the card opens the events
 * component as a whole, not this particular session.
 */
package com.dralatix.conference.events.dataSource;

import android.content.Context;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.events.QMEventsComponent;
import com.dralatix.conference.events.model.QMEvent;
import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.List;

/**
 * A card of a popular session: its date, start and end, location and speakers.
 */
public class PopularEventsFeedItem<T extends QMEvent> extends FeedItem<T> {

    /**
     * Stored as given, not copied, and returned by getSpeakerList as the same list; a null passed
     * in comes back as null.
     */
    private final List<QMSpeaker> mSpeakers;

    public PopularEventsFeedItem(Context context, QMQuickEvent quickEvent, T event, List<QMSpeaker> speakers) {
        super(context, quickEvent, event);
        mSpeakers = speakers;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.EVENTS;
    }

    /**
     * Opens the schedule.
     */
    @Override
    public void onItemClick(Context context) {
        ((QMApplication) context.getApplicationContext()).getAppComponent().getComponentNavigator()
                .navigateToComponent(context, QMEventsComponent.getComponentKey());
    }

    /**
     * The feed shows only the start time; the end time is reachable only through getEndTime.
     */
    @Override
    public String getTimeDisplayValue() {
        return mItem.getStartTime();
    }

    @Override
    public String getDateDisplayValue() {
        return mItem.getEventDate();
    }

    public String getTitle() {
        return mItem.getTitle();
    }

    public String getEventDate() {
        return mItem.getEventDate();
    }

    public String getStartTime() {
        return mItem.getStartTime();
    }

    public String getEndTime() {
        return mItem.getEndTime();
    }

    public String getLocation() {
        return mItem.getLocation();
    }

    public List<QMSpeaker> getSpeakerList() {
        return mSpeakers;
    }
}
