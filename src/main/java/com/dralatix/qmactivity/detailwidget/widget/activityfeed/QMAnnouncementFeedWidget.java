/*
 * Builds the activity-feed card for an announcement. The constructor puts the title and an
 * optional image into a data mapper and hands it to the base widget through setDataMapper.
 * setupView then renders the description as HTML in a WebView. styleView applies the title colour
 * and size, and hides the time stamp for pinned items. feedItem and mStyleSheet are set by the
 * base constructor, so they are ready before any of this code runs.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.announcements.dao.AnnouncementsFeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.QMWebViewClient;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPicQMContext;

public class QMAnnouncementFeedWidget<T extends AnnouncementsFeedItem> extends QMFeedWidget<T> {

    public QMAnnouncementFeedWidget(Context ctx, QMContext qmContext, QMStyleSheet qmStyleSheet, T data, QPicQMContext qPic) {
        super(ctx, qmContext, qmStyleSheet, data, qPic);

        QMPresentationWidgetDataMapper<String, Void, Void> dataMapper = new QMPresentationWidgetDataMapper<String, Void, Void>(mStyleSheet);

        dataMapper.setTextView1Data(feedItem.getTitle());

        String announcementUrl = feedItem.getAnnouncementImageUrl();

        // An empty image URL becomes null, so the mapper gets null rather than an empty string.
        // The transparent row drawable is passed with it as the placeholder.
        if (TextUtility.isEmpty(announcementUrl)) {
            announcementUrl = null;
        }

        dataMapper.setImageView1(
                announcementUrl,
                R.drawable.bg_list_row_transparent,
                "",
                null);

        setDataMapper(dataMapper);
    }


    @Override
    public void setupView(View view) {
        super.setupView(view);

        String description = feedItem.getDescription();
        // The WebView is only set up when there is a description; otherwise it is left as the
        // layout made it.
        if (!TextUtility.isEmpty(description)) {
            WebView web = (WebView) view.findViewById(R.id.multiWebViewRow1);
            web.setWebViewClient(new QMWebViewClient());
            TextUtility.setTextInWebView(web,
                    description,
                    mStyleSheet.toHexString(mStyleSheet.getActivityFeedSubtitleColor()));
            WebSettings ws = web.getSettings();
            // The card secondary text size is cast to int, so a fractional size is truncated: for
            // example, 13.5 becomes a minimum of 13.
            ws.setMinimumFontSize((int) mStyleSheet.getCardSecondaryTextSize());
        }
    }

    @Override
    public void styleView() {

        super.styleView();

        TextUtility.setTextColor(textView1, mStyleSheet.getActivityFeedTitleColor());
        TextUtility.setTextSize(textView1, mStyleSheet.getCardTitleTextSize());

        // The base class tints this image with the body text colour; this call styles it again
        // with -1 instead.
        if (cardIdentifierImage != null) {
            BitmapDrawableUtility.styleImageView(cardIdentifierImage, -1);
        }
        //Pinned posts do not show their time.
        if (feedItem.getIsPinned()) {
            // Both branches set visibility explicitly, so the result depends only on this item's
            // pinned flag and not on the view's earlier state.
            TextUtility.setViewVisibility(cardDisplayTime, View.GONE);
        } else {
            TextUtility.setViewVisibility(cardDisplayTime, View.VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.card_item_announcement;
    }

}
