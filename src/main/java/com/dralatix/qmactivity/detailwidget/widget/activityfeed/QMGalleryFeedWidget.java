/*
 * Builds the activity-feed card for a gallery photo. The constructor sets the title and photo and,
 * when the item has an attendee name, an owner photo and name through the base setOwner. The owner
 * placeholder depends on whether the attendee has a photo, whether the first name starts with a
 * letter or digit, and whether the attendee is published.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;
import android.text.TextUtils;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.gallery.dataSource.GalleryFeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMCircleTextDrawable;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPicQMContext;

/**
 * Gallery Widget For use with Activity Feed
 */
public class QMGalleryFeedWidget<T extends GalleryFeedItem> extends QMFeedWidget<T> {

    public QMGalleryFeedWidget(Context ctx, QMContext qmContext, Localer localer, QMStyleSheet qmStyleSheet,
                               T data, QPicQMContext qPic) {
        super(ctx, qmContext, localer, qmStyleSheet, data, qPic);

        QMPresentationWidgetDataMapper<String, String, String> dataMapper
                = new QMPresentationWidgetDataMapper<>(mStyleSheet);

        dataMapper.setTextView1Data(feedItem.getTitle());

        dataMapper.setImageView1(feedItem.getImageUrl(), R.drawable.image_photo_placeholder, "", null);

        // When the attendee name is empty, setOwner is never called, so the owner photo and name
        // slots get no data.
        if (!TextUtility.isEmpty(feedItem.getAttendeeName().toString())) {
            // An initials circle is used only for a published attendee with no photo URL whose
            // first name starts with a letter or digit.
            if (TextUtils.isEmpty(feedItem.getAttendeePhotoUrl()) && TextUtility.isFirstCharAlphanumeric(feedItem.getAttendeeFirstName()) && feedItem.getAttendeePublish()) {
                QMCircleTextDrawable placeholder = new QMCircleTextDrawable(mContext, feedItem.getAttendeeInitials(), mStyleSheet.getRowHeaderTextColor(), mStyleSheet.getRowHeaderBackgroundColor());
                placeholder.setRadius(R.dimen.avatar_image_size);
                setOwner(dataMapper, feedItem.getAttendeePhotoUrl(), placeholder, feedItem.getAttendeeName());
            } else {
                CharSequence attendeeName = feedItem.getAttendeeName();
                if (feedItem.getAttendeePublish() == false) {
                    // An unpublished attendee gets an empty name, which setOwner turns into the
                    // anonymous label, and no photo.
                    attendeeName = "";
                }
                // An unpublished attendee gets a null photo URL and the default attendee image.
                // Their empty name becomes the anonymous label, so a published attendee keeps both
                // photo and name and an unpublished one shows neither.
                setOwner(dataMapper, feedItem.getAttendeePublish() ? feedItem.getAttendeePhotoUrl() : null, R.drawable.image_attendee_default, attendeeName);
            }
        }
        setDataMapper(dataMapper);
    }

    @Override
    public void styleView() {
        super.styleView();
        TextUtility.setTextColor(textView1, mStyleSheet.getActivityFeedTitleColor());
        // The gallery title uses the secondary text size, while the announcement and event cards
        // use the card title size.
        TextUtility.setTextSize(textView1, mStyleSheet.getCardSecondaryTextSize());
    }

    @Override
    protected int getLayout() {
        return R.layout.card_item_gallery;
    }
}
