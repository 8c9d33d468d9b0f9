/*
 * Abstract base for activity-feed cards, holding the feed item each subclass renders. setupView
 * finds the time and identifier views, sets the identifier image from the item, and writes a
 * relative time built from the item's time and date values. styleView colours those views with the
 * body text colour. The two setOwner overloads let subclasses put an owner photo and name into the
 * data mapper, replacing an empty name with an anonymous label.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMSmartTextBlockWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.L;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.CropCircleTransformation;
import com.dralatix.utility.picasso.QPicQMContext;

public abstract class QMFeedWidget<T extends FeedItem> extends QMSmartTextBlockWidget {

    /**
     * May be null when a subclass layout lacks this view; every use in this class checks for that
     * first.
     */
    protected ImageView cardIdentifierImage;

    protected TextView cardDisplayTime;

    /**
     * Only set by the constructor that takes a Localer; when it is null, setOwner falls back to
     * the literal "Anonymous".
     */
    protected Localer localer;

    protected T feedItem;

    public QMFeedWidget(Context ctx, QMContext qmContext, QMStyleSheet qmStyleSheet, T data, QPicQMContext qPic) {
        super(ctx, qmContext, qmStyleSheet, qPic);

        feedItem = data;
    }

    public QMFeedWidget(Context ctx, QMContext qmContext, Localer localer, QMStyleSheet qmStyleSheet, T data, QPicQMContext qPic) {
        super(ctx, qmContext, qmStyleSheet, qPic);
        feedItem = data;
        this.localer = localer;
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);

        // Both views are looked up before the two calls below, because setCardIdentifierImage and
        // setCardDisplayTime read these fields.
        cardDisplayTime = (TextView) view.findViewById(R.id.cardDisplayTime);

        cardIdentifierImage = (ImageView) view.findViewById(R.id.cardIdentifierImage);
        setCardIdentifierImage(feedItem.getCardIdentifierImage());

        setCardDisplayTime(view, feedItem.getTimeDisplayValue(), feedItem.getDateDisplayValue());
    }

    @Override
    public void styleView() {
        super.styleView();

        if (cardDisplayTime != null) {
            TextUtility.setTextColor(cardDisplayTime, mStyleSheet.getBodyTextColor());
            TextUtility.setTextSize(cardDisplayTime, mStyleSheet.getCardTimeTextSize());
            cardDisplayTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (cardIdentifierImage != null) {
            BitmapDrawableUtility.styleImageView(cardIdentifierImage, mStyleSheet.getBodyTextColor());
        }

        // textView5 is the slot that setOwner fills with the owner name.
        TextUtility.setTextColor(textView5, mStyleSheet.getBodyTextColor());
    }

    protected void setCardDisplayTime(View view, String timeValue, String dateValue) {
        String displayTime;
        // The time and date strings are parsed with the "H:mm" pattern into a unix timestamp,
        // which is then turned into the relative text shown on the card.
        long unixTimeForDisplay = DateTimeExtensions.convertToUnixTimestamp(mContext, timeValue, dateValue, "H:mm");

        displayTime = DateTimeExtensions.showDelayedTimeFromDateTimeForActivityFeed(mContext, unixTimeForDisplay);

        if (cardDisplayTime != null)
            TextUtility.setText(cardDisplayTime, displayTime);
    }

    private void setCardIdentifierImage(int cardImageResource) {
        if (cardIdentifierImage != null)
            cardIdentifierImage.setImageResource(cardImageResource);
    }

    /**
     * Puts the owner photo, cropped to a circle, into image slot 3 with a resource placeholder,
     * and the owner name into text slot 5. An empty name becomes the localized anonymous label, or
     * "Anonymous" when there is no Localer.
     */
    protected void setOwner(QMPresentationWidgetDataMapper<String, String, String> dataMapper,
                            String ownerPhotoUrl,
                            int ownerPlaceHolderId,
                            CharSequence ownerName) {
        dataMapper.setImageView3(ownerPhotoUrl,
                ownerPlaceHolderId,
                "",
                new CropCircleTransformation());
        if (TextUtility.isEmpty(ownerName.toString())) {
            if (localer != null) {
                ownerName = localer.getString(L.LABEL_ANONYMOUS);
            } else {
                ownerName = "Anonymous";
            }
        }
        dataMapper.setTextView5Data(ownerName);
    }

    /**
     * Same steps as the overload above, but takes a ready-made placeholder drawable, such as an
     * initials circle.
     */
    protected void setOwner(QMPresentationWidgetDataMapper<String, String, String> dataMapper,
                            String ownerPhotoUrl,
                            Drawable ownerPlaceHolder,
                            CharSequence ownerName) {
        dataMapper.setImageView3(ownerPhotoUrl,
                ownerPlaceHolder,
                "",
                new CropCircleTransformation());
        if (TextUtility.isEmpty(ownerName.toString())) {
            if (localer != null) {
                ownerName = localer.getString(L.LABEL_ANONYMOUS);
            } else {
                ownerName = "Anonymous";
            }
        }
        dataMapper.setTextView5Data(ownerName);
    }
}
