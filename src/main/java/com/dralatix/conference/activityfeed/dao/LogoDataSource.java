/*
 * Supplies one logo item to the feed. Only the first page request, startLocation 0, yields a
 * LogoFeedItem, and every later page is empty, so paging further never repeats the logo. No
 * database cursor is involved.
 */
package com.dralatix.conference.activityfeed.dao;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.activityfeed.view.LogoFeedItem;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

public class LogoDataSource extends DataSource {

    public LogoDataSource(QMQuickEvent qmquickEvent){
        super(qmquickEvent);
    }

    @Override
    protected ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation) {
        ArrayList<FeedItem> logoItemList = new ArrayList<FeedItem>();
        // A request at startLocation 20 returns an empty list, which marks this source as having
        // nothing more.
        if (startLocation == 0) {
            logoItemList.add(new LogoFeedItem(context, mQMQuickEvent));
        }
        return logoItemList;
    }

    @Override
    protected ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor cursor) {
        return null;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.LOGOFEEDITEM;
    }
}
