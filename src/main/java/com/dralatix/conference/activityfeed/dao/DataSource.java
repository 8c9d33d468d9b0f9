package com.dralatix.conference.activityfeed.dao;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One source of the activity feed. It pages its items from its own start location, which moves
 * past the items the feed has shown; those it did not show lead its next page.
 */
public abstract class DataSource {

    /** The items of one page of a source, and of the feed. */
    public static final int PAGE_SIZE = 20;

    protected final QMQuickEvent mQMQuickEvent;
    private boolean mEnabled = true;
    private int mStartLocation;
    private ArrayList<FeedItem> mCurrentItems;
    private final ArrayList<FeedItem> mLeftItems = new ArrayList<>();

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
     * The items left from the last page, topped up with the page after them while they are fewer
     * than a page (loaded once until the feed moves on).
     */
    public ArrayList<FeedItem> getCurrentItems(Context context) {
        if (mCurrentItems == null) {
            mCurrentItems = new ArrayList<>(mLeftItems);
            if (mLeftItems.size() < PAGE_SIZE) {
                mCurrentItems.addAll(getCurrentFeedItems(context, mStartLocation + mLeftItems.size()));
            }
        }
        return mCurrentItems;
    }

    /**
     * Moves the start location past those of shown that are this source's and keeps the others.
     */
    public void incrementItems(List<FeedItem> shown) {
        if (mCurrentItems != null) {
            mLeftItems.clear();
            for (FeedItem item : mCurrentItems) {
                if (shown.contains(item)) {
                    mStartLocation++;
                } else {
                    mLeftItems.add(item);
                }
            }
            mCurrentItems = null;
        }
    }

    protected void cleanupAndResetPointers() {
        mStartLocation = 0;
        mCurrentItems = null;
        mLeftItems.clear();
    }
}
