/*
 * Wraps one announcement as a card of the activity feed. The date and time of the card come from
 * the stored announcement strings, and the base class turns them into a timestamp for the feed's
 * sort. A pinned announcement overrides that with a near-maximum priority. A click opens the title
 * and description as an HTML page in the current activity.
 */
package com.dralatix.conference.announcements.dao;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.announcements.model.QMAnnouncement;
import com.dralatix.conference.htmlpageview.view.details.HtmlPageDetailsWebFragment;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.ActivityUtility;

/**
 * An announcement card: title, image, HTML description; a pinned one stays on top of the feed.
 */
public class AnnouncementsFeedItem<T extends QMAnnouncement> extends FeedItem<T> {

    public AnnouncementsFeedItem(Context context, QMQuickEvent quickEvent, T announcement) {
        super(context, quickEvent, announcement);
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.ANNOUNCEMENTS;
    }

    /**
     * Opens the announcement's page: its title and HTML description.
     */
    @Override
    public void onItemClick(Context context) {
        Bundle page = new Bundle();
        // The title goes in an h2 heading, followed by the description as stored, so HTML in the
        // description is rendered.
        page.putString(HtmlPageDetailsWebFragment.EXTRA_HTML, "<h2>" + getTitle() + "</h2>" + getDescription());
        // Nothing happens for a context that is not a FragmentActivity, because the page can only
        // be shown as a fragment there.
        if (context instanceof FragmentActivity) {
            ActivityUtility.setActivityFragmentContent((FragmentActivity) context, HtmlPageDetailsWebFragment.newInstance(page), true);
        }
    }

    @Override
    public String getTimeDisplayValue() {
        // This passes the stored string on unchanged, and the base class parses it with the "H:mm"
        // pattern to work out the priority.
        return mItem.getTime();
    }

    @Override
    public String getDateDisplayValue() {
        return mItem.getDate();
    }

    @Override
    public long getPriority() {
        // A pinned item sits just below the logo (Long.MAX_VALUE) and above every dated card. Two
        // pinned items tie, so the sort gives no order between them.
        return getIsPinned() ? Long.MAX_VALUE - 1 : super.getPriority();
    }

    public String getTitle() {
        return mItem.getTitle();
    }

    public String getAnnouncementImageUrl() {
        return mItem.getImageUrl();
    }

    public String getDescription() {
        return mItem.getDescription();
    }

    public boolean getIsPinned() {
        return mItem.isPinned();
    }
}
