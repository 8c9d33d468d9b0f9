package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.twitter.QMTwitterComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import twitter4j.Status;

/**
 * A tweet card, or, without a tweet, the card that asks the attendee to sign in to Twitter.
 */
public class TwitterFeedItem<T extends Status> extends FeedItem<T> {

    /**
     * The sign-in prompt.
     */
    public TwitterFeedItem(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent, null);
    }

    public TwitterFeedItem(Context context, QMQuickEvent quickEvent, T status) {
        super(context, quickEvent, status);
    }

    /**
     * Whether this card is a tweet (not the sign-in prompt).
     */
    public boolean isLogin() {
        return mItem != null;
    }

    public String getUserName() {
        return mItem.getUser().getName();
    }

    public String getScreenName() {
        return mItem.getUser().getScreenName();
    }

    public String getBiggerProfileImageURL() {
        return mItem.getUser().getBiggerProfileImageURL();
    }

    public String getText() {
        return mItem.getText();
    }

    @Override
    public String getTimeDisplayValue() {
        return isLogin() ? DateFormat.format("H:mm", mItem.getCreatedAt()).toString() : "";
    }

    @Override
    public String getDateDisplayValue() {
        return isLogin() ? DateFormat.format("yyyy-MM-dd", mItem.getCreatedAt()).toString() : "";
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.TWITTER;
    }

    /**
     * The prompt shows where the newest cards are; a tweet at its time.
     */
    @Override
    public long getPriority() {
        return (isLogin() ? mItem.getCreatedAt().getTime() : System.currentTimeMillis()) / 1000;
    }

    /**
     * The prompt signs in to Twitter; a tweet opens in the browser.
     */
    @Override
    public void onItemClick(Context context) {
        if (isLogin()) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/" + getScreenName() + "/status/" + mItem.getId())));
        } else {
            ((QMTwitterComponent) mQMQuickEvent.getQMComponentsByKey().get(QMTwitterComponent.getComponentKey())).login(context);
        }
    }
}
