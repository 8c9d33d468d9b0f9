package com.dralatix.conference.activityfeed.dao;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One source of the activity feed. It pages its items from its own start location, which moves
 * past the items the feed has shown.
 */
public abstract class DataSource {

    protected final QMQuickEvent mQMQuickEvent;
    private boolean mEnabled = true;
    private int mStartLocation;
    private ArrayList<FeedItem> mCurrentItems;

    public DataSource(QMQuickEvent quickEvent) {
        mQMQuickEvent = quickEvent;
    }

    protected abstract ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation);

    protected abstract ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor cursor);

    public abstract DataSourceFeedItemLink.ComponentType getComponentType();

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * The page that starts at the start location (loaded once until the feed moves on).
     */
    public ArrayList<FeedItem> getCurrentItems(Context context) {
        if (mCurrentItems == null) {
            mCurrentItems = getCurrentFeedItems(context, mStartLocation);
        }
        return mCurrentItems;
    }

    /**
     * Moves the start location past those of shown that are this source's.
     */
    public void incrementItems(List<FeedItem> shown) {
        if (mCurrentItems != null) {
            for (FeedItem item : mCurrentItems) {
                if (shown.contains(item)) {
                    mStartLocation++;
                }
            }
            mCurrentItems = null;
        }
    }

    protected void cleanupAndResetPointers() {
        mStartLocation = 0;
        mCurrentItems = null;
    }
}
