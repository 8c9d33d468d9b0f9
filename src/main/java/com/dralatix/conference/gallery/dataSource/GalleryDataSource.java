/*
 * Supplies gallery photos to the activity feed. Each call reads up to 20 active photos, newest
 * first, from the given start location and wraps each one as a GalleryFeedItem. The constructor
 * takes the DAO once from the gallery component, found by its key, so that component must be
 * registered and set up before this source is built.
 */
package com.dralatix.conference.gallery.dataSource;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.dao.DataSource;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.gallery.dao.GalleryDAO;
import com.dralatix.conference.gallery.model.QMPhoto;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

/**
 * The gallery's photos in the feed, in pages of 20.
 */
public class GalleryDataSource extends DataSource {

    private final GalleryDAO mDAO;

    public GalleryDataSource(QMQuickEvent quickEvent) {
        super(quickEvent);
        mDAO = ((QMGalleryComponent) quickEvent.getQMComponentsByKey().get(QMGalleryComponent.getComponentKey())).getGalleryDAO();
    }

    @Override
    protected ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation) {
        // 20 is the page size; the start location comes from the caller.
        return convertActiveRecordToFeedItem(context, mDAO.getListingData(startLocation, 20));
    }

    @Override
    protected ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor cursor) {
        ArrayList<FeedItem> items = new ArrayList<>();
        // One feed item per photo, in the cursor's order (newest first).
        for (QMPhoto photo : mDAO.convertToList(cursor)) {
            items.add(new GalleryFeedItem<>(context, mQMQuickEvent, photo));
        }
        return items;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.GALLERY;
    }
}
