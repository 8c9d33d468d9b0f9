/*
 * Feeds popular sessions into the activity feed one page at a time. getCurrentFeedItems asks the
 * events DAO for 20 rows from the given start and converts the cursor into feed items. Each item
 * carries an event and its speakers.
 */
package com.dralatix.conference.events.dataSource;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.dao.DataSource;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.events.QMEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QMEvent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

/**
 * The popular sessions in the feed, in pages of 20.
 */
public class PopularEventsDataSource extends DataSource {

    private final EventDAO mDAO;

    public PopularEventsDataSource(QMQuickEvent quickEvent) {
        super(quickEvent);
        // The events component must be registered and set up before this is built, because its DAO
        // is read once here.
        mDAO = ((QMEventsComponent) quickEvent.getQMComponentsByKey().get(QMEventsComponent.getComponentKey())).getEventDAO();
    }

    @Override
    protected ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation) {
        return convertActiveRecordToFeedItem(context, mDAO.getPopularEvents(startLocation, 20));
    }

    @Override
    protected ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor cursor) {
        ArrayList<FeedItem> items = new ArrayList<>();
        // Each event costs one more query for its speakers, so a full page runs up to 21 queries.
        for (QMEvent event : mDAO.convertToList(cursor)) {
            items.add(new PopularEventsFeedItem<>(context, mQMQuickEvent, event, mDAO.getSpeakers(event.getEventId())));
        }
        return items;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.EVENTS;
    }
}
