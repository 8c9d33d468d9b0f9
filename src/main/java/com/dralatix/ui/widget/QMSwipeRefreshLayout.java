/*
 * Wraps a refresh listener so that a pull first tells the swipe listener and then runs the
 * refresh, and reports each time the spinner is switched off to the same swipe listener.
 */
package com.dralatix.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.dralatix.conference.activityfeed.adapter.QMSwipeRefreshListener;

/**
 * A SwipeRefreshLayout that also tells a QMSwipeRefreshListener when a pull starts a refresh and
 * when the refresh ends.
 */
public class QMSwipeRefreshLayout extends SwipeRefreshLayout {

    private QMSwipeRefreshListener mSwipeListener;

    public QMSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener, QMSwipeRefreshListener swipeListener) {
        mSwipeListener = swipeListener;
        // Replaces any listener set before; a later call to the one-argument setter drops the
        // swipe notice.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeListener.onActivitySwipeRefreshing();
                listener.onRefresh();
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Only switching off is reported; setRefreshing(true) from code does not call
        // onActivitySwipeRefreshing, only a pull does. Until the two-argument setter runs the
        // listener is null and nothing is told.
        if (!refreshing && mSwipeListener != null) {
            mSwipeListener.onActivitySwipeReset();
        }
    }
}
