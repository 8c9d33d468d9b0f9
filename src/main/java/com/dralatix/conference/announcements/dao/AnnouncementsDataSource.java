/*
 * Feeds announcements into the activity feed. It takes the DAO from the event's announcements
 * component when it is built. Each page asks the DAO for rows from a start location that the base
 * class tracks, and every row becomes one announcement card in the order the query returns.
 */
package com.dralatix.conference.announcements.dao;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.dao.DataSource;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.announcements.QMAnnouncementsComponent;
import com.dralatix.conference.announcements.model.QMAnnouncement;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

/**
 * The announcements of the feed, in pages of 20.
 */
public class AnnouncementsDataSource extends DataSource {

    private final AnnouncementDAO mDAO;

    public AnnouncementsDataSource(QMQuickEvent quickEvent) {
        super(quickEvent);
        // If the event has no announcements component, this lookup returns null and the
        // constructor fails. The cast assumes that key maps to that class.
        mDAO = ((QMAnnouncementsComponent) quickEvent.getQMComponentsByKey().get(QMAnnouncementsComponent.getComponentKey()))
                .getAnnouncementDAO();
    }

    @Override
    protected ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation) {
        // The page size is the same as DataSource.PAGE_SIZE. The start comes from the base class:
        // for a start location of 20 with 3 items left over, rows from 23 on are asked for.
        return convertActiveRecordToFeedItem(context, mDAO.getListingData(startLocation, 20));
    }

    @Override
    protected ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor cursor) {
        ArrayList<FeedItem> items = new ArrayList<>();
        // One card is made for each row, so the cards keep the query's order: pinned first, then
        // newest.
        for (QMAnnouncement announcement : mDAO.convertToList(cursor)) {
            items.add(new AnnouncementsFeedItem<>(context, mQMQuickEvent, announcement));
        }
        return items;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.ANNOUNCEMENTS;
    }
}
