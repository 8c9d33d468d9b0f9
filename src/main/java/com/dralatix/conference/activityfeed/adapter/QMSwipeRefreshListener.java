package com.dralatix.conference.activityfeed.adapter;

/**
 * Told when the user starts pulling a list to refresh it and when the refresh ends.
 */
public interface QMSwipeRefreshListener {

    void onActivitySwipeRefreshing();

    void onActivitySwipeReset();
}
