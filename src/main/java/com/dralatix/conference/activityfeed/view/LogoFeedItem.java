/*
 * Heads the activity feed with the event's logo. The file path is built from the event's directory
 * for its app id, and a check that the file exists lets the caller skip a logo that is missing.
 * The item wraps no data, and its priority keeps it above every other card.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.io.File;

/**
 * The event's logo (logo.png among the event's files), heading the feed.
 */
public class LogoFeedItem<T> extends FeedItem<T> {

    public static final String LOGO_FILE = "logo.png";

    public LogoFeedItem(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent, null);
    }

    public String getLogoPath(Context context) {
        // The path is rebuilt on each call from the file manager's event directory.
        return new File(mQMQuickEvent.getQuickEventComponent().getFileManager().getEventDirectory(mQMQuickEvent.getAppId()),
                LOGO_FILE).getPath();
    }

    public boolean logoExists(Context context) {
        // This checks the disk on every call, so a logo added or removed later is noticed.
        return new File(getLogoPath(context)).exists();
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.LOGOFEEDITEM;
    }

    /**
     * The logo is not a link.
     */
    @Override
    public void onItemClick(Context context) {
    }

    @Override
    public long getPriority() {
        // The highest possible priority. The aggregator sorts in descending order, so the logo
        // comes before even a pinned announcement, which has Long.MAX_VALUE - 1.
        return Long.MAX_VALUE;
    }
}
