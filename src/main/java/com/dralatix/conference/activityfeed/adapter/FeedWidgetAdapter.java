/*
 * Turns feed items into row widgets and click actions for the widget list adapter it extends.
 * createRowWidget picks the widget class from the item's component type and casts the item to the
 * matching item class. It takes style sheet, contexts and localiser from the QMQuickEvent given at
 * construction. getItemClickListener hands each tap back to the tapped item, so each feed type
 * decides what a tap does.
 */
package com.dralatix.conference.activityfeed.adapter;

import android.content.Context;
import android.view.View;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.activityfeed.view.LogoFeedItem;
import com.dralatix.conference.activityfeed.view.TwitterFeedItem;
import com.dralatix.conference.announcements.dao.AnnouncementsFeedItem;
import com.dralatix.conference.events.dataSource.PopularEventsFeedItem;
import com.dralatix.conference.gallery.dataSource.GalleryFeedItem;
import com.dralatix.conference.speakouts.dao.SpeakOutFeedItem;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetAction;
import com.dralatix.qmactivity.detailwidget.adapter.QMWidgetListAdapter;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMAnnouncementFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMEventFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMGalleryFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMLogoFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMSpeakOutFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMTwitterFeedWidget;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMSmartTextBlockWidget;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

public class FeedWidgetAdapter extends QMWidgetListAdapter<FeedItem> {

	public FeedWidgetAdapter(Context context, QMQuickEvent qmQuickEvent, ArrayList<FeedItem> feedItems) {
        // The feed item list and the event's style sheet go to the base adapter; the two zero
        // values are passed unchanged.
        super(qmQuickEvent, context,
                0,
                0,
                feedItems, qmQuickEvent.getStyleSheet());
	}

    @Override
    public QMSmartTextBlockWidget createRowWidget(FeedItem object) {
        QMFeedWidget<?> widget;
        // Each cast below relies on the component type agreeing with the item's concrete class: an
        // item reporting GALLERY that is not a GalleryFeedItem fails with ClassCastException. A
        // null component type throws NullPointerException at the switch.
        DataSourceFeedItemLink.ComponentType component = object.getComponentType();
        switch(component){
            case ANNOUNCEMENTS:{
                // Announcement and logo widgets take no localiser, unlike the gallery, Twitter and
                // speakout widgets.
                widget = new QMAnnouncementFeedWidget(getContext(), mQMQuickEvent.getQMContext(), mQMQuickEvent.getStyleSheet(), (AnnouncementsFeedItem)object, mQMQuickEvent.getQPicContext());
                break;
            }
            case EVENTS:{
                // The event widget is the only one given the whole QMQuickEvent instead of
                // separate contexts and style sheet.
                widget = new QMEventFeedWidget(getContext(), mQMQuickEvent,(PopularEventsFeedItem)object, mQMQuickEvent.getQPicContext());
                break;
            }
            case GALLERY:{
                widget = new QMGalleryFeedWidget(getContext(), mQMQuickEvent.getQMContext(), mQMQuickEvent.getLocaler(), mQMQuickEvent.getStyleSheet(), (GalleryFeedItem)object, mQMQuickEvent.getQPicContext());
                break;
            }
            case TWITTER:{
                widget = new QMTwitterFeedWidget(getContext(), mQMQuickEvent.getQMContext(), mQMQuickEvent.getStyleSheet(),mQMQuickEvent.getLocaler(), (TwitterFeedItem)object, mQMQuickEvent.getQPicContext());
                break;
            }
            case SPEAKOUTS:{
                widget = new QMSpeakOutFeedWidget(getContext(), mQMQuickEvent.getQMContext(), mQMQuickEvent.getStyleSheet(), mQMQuickEvent.getLocaler() ,(SpeakOutFeedItem)object, mQMQuickEvent.getQPicContext());
                break;
            }
            case LOGOFEEDITEM:{
                widget = new QMLogoFeedWidget(getContext(), mQMQuickEvent.getQMContext(), mQMQuickEvent.getStyleSheet(), (LogoFeedItem)object, mQMQuickEvent.getQPicContext());
                break;
            }
            // All six ComponentType values have a case above, so this is reached only by a value
            // added to the enum without a widget here.
            default:{
                throw new RuntimeException("Invalid feed type !");
            }
        }
        return widget;
    }

    @Override
    public QMWidgetAction<FeedItem> getItemClickListener(final FeedItem object) {
        // The action is built per row and bound to that row's item, so the click callback receives
        // the same item it was created for.
        return new QMWidgetAction<FeedItem>(mContext, object) {

            @Override
            public void click(final View v, final FeedItem object) throws Exception {
                // The qualified FeedWidgetAdapter.this names the adapter's context explicitly from
                // inside the anonymous action class.
                object.onItemClick(FeedWidgetAdapter.this.mContext);
            }
        };
    }
}
