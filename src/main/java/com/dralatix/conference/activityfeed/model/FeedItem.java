package com.dralatix.conference.activityfeed.model;

import android.content.Context;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.DateTimeExtensions;

/**
 * One card of the activity feed, wrapping an item of its source. The feed shows higher
 * priorities first.
 */
public abstract class FeedItem<T> {

    protected final QMQuickEvent mQMQuickEvent;
    protected final T mItem;
    private final Context mItemContext;

    public FeedItem(Context context, QMQuickEvent quickEvent, T item) {
        mItemContext = context;
        mQMQuickEvent = quickEvent;
        mItem = item;
    }

    public abstract DataSourceFeedItemLink.ComponentType getComponentType();

    public abstract void onItemClick(Context context);

    /**
     * The "H:mm" time of the item's date, or empty.
     */
    public String getTimeDisplayValue() {
        return "";
    }

    /**
     * The "yyyy-MM-dd" date of the item, or empty.
     */
    public String getDateDisplayValue() {
        return "";
    }

    public int getCardIdentifierImage() {
        return getComponentType().getIconResourceId();
    }

    /**
     * The item's time in seconds, from its display values.
     */
    protected long calculatePriorityBasedOnDisplayTime() {
        return DateTimeExtensions.convertToUnixTimestamp(mItemContext, getTimeDisplayValue(), getDateDisplayValue(), "H:mm");
    }

    public long getPriority() {
        return calculatePriorityBasedOnDisplayTime();
    }
}
