/*
 * Builds an activity-feed card that shows only a logo, read from a local file path that the feed
 * item provides. The constructor sets that path as the sole image in the data mapper, and the
 * widget uses the logo card layout.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.activityfeed.view.LogoFeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.picasso.QPicQMContext;

/**
 * For use with activity feed fragment
 */
public class QMLogoFeedWidget<T extends LogoFeedItem> extends QMFeedWidget<T> {

    public QMLogoFeedWidget(Context ctx, QMContext qmContext, QMStyleSheet qmStyleSheet, T data, QPicQMContext qPic) {
        super(ctx, qmContext, qmStyleSheet, data, qPic);

        // The "file:" prefix makes the local path loadable as a URI, so a path P becomes "file:P".
        String mainLogoPath = "file:" + feedItem.getLogoPath(mContext);

        QMPresentationWidgetDataMapper<String, Void, Void> dataMapper = new QMPresentationWidgetDataMapper<String, Void, Void>(mStyleSheet);

        // The transparent row drawable is the placeholder, and no transformation is applied, so
        // the logo keeps its shape.
        dataMapper.setImageView1(
                mainLogoPath,
                R.drawable.bg_list_row_transparent,
                "",
                null);

        setDataMapper(dataMapper);
    }

    @Override
    protected int getLayout() {
        return R.layout.card_item_logo;
    }

}
