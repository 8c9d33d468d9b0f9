package com.dralatix.conference.activityfeed.dao;

import android.content.Context;

import com.dralatix.conference.activityfeed.model.FeedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The feed's sources: a page of the feed is the first PAGE_SIZE of the current items of every
 * enabled source, highest priority first.
 */
public class DataSourceAggregator {

    private final List<DataSource> mDataSources = new ArrayList<>();

    public void addDataSource(DataSource dataSource) {
        mDataSources.add(dataSource);
    }

    public boolean isEmpty() {
        return mDataSources.isEmpty();
    }

    public DataSource getDataSourceByComponentType(DataSourceFeedItemLink.ComponentType type) {
        for (DataSource dataSource : mDataSources) {
            if (dataSource.getComponentType() == type) {
                return dataSource;
            }
        }
        return null;
    }

    public ArrayList<FeedItem> getCurrentItems(Context context) {
        ArrayList<FeedItem> items = new ArrayList<>();
        for (DataSource dataSource : mDataSources) {
            if (dataSource.isEnabled()) {
                items.addAll(dataSource.getCurrentItems(context));
            }
        }
        Collections.sort(items, new Comparator<FeedItem>() {
            @Override
            public int compare(FeedItem a, FeedItem b) {
                return Long.compare(b.getPriority(), a.getPriority());
            }
        });
        return new ArrayList<>(items.subList(0, Math.min(DataSource.PAGE_SIZE, items.size())));
    }

    /**
     * Moves every source past the items of shown.
     */
    public void incrementItems(List<FeedItem> shown) {
        for (DataSource dataSource : mDataSources) {
            dataSource.incrementItems(shown);
        }
    }

    /**
     * Starts every source again from its first item, for data that changed.
     */
    public void updateDataSources() {
        cleanupDataSources();
    }

    public void cleanupDataSources() {
        for (DataSource dataSource : mDataSources) {
            dataSource.cleanupAndResetPointers();
        }
    }
}
