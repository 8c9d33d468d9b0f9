/*
 * Fills a text block widget from an attendee and three texts, using the layout the caller passes.
 * All of it is computed once, in the constructor. The data mapper gets the name in text 1, the
 * given texts in 2 to 4, and the photo in image 3. The photo is cropped to a circle and falls back
 * to an initials circle.
 */
package com.dralatix.qmactivity.detailwidget.widget.presentation.text;

import android.content.Context;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.attendees.model.QMAttendee;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMCircleTextDrawable;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.picasso.CropCircleTransformation;

/**
 * An attendee's photo (imageView3, else a circle with the initials) and name (textView1), then
 * texts 2 to 4. An unpublished attendee shows neither.
 */
public class QMAttendeeTextBlockWidget extends QMSmartTextBlockWidget {

    private final int mLayout;

    public QMAttendeeTextBlockWidget(Context context, QMQuickEvent quickEvent, int layout, QMAttendee attendee,
                                     CharSequence text2, CharSequence text3, CharSequence text4) {
        super(context, quickEvent.getQMContext(), quickEvent.getStyleSheet(), quickEvent.getQPicContext());
        mLayout = layout;
        // Showing requires that the attendee exists and is published. Otherwise the initials and
        // name are empty and the photo url is null, which leaves a blank circle.
        boolean shown = attendee.exists() && attendee.getPublish();
        QMCircleTextDrawable placeholder = new QMCircleTextDrawable(context, shown ? attendee.getInitials() : "",
                mStyleSheet.getRowHeaderTextColor(), mStyleSheet.getRowHeaderBackgroundColor());
        // The placeholder's intrinsic size comes from this dimension, halved to a radius.
        placeholder.setRadius(R.dimen.avatar_image_size);
        CharSequence name = shown ? attendee.getFullNameLastNameBold() : "";
        QMPresentationWidgetDataMapper<String, String, String> mapper = new QMPresentationWidgetDataMapper<>(mStyleSheet);
        mapper.setTextView1Data(name);
        mapper.setTextView2Data(text2);
        mapper.setTextView3Data(text3);
        mapper.setTextView4Data(text4);
        // The name, as plain text, doubles as the photo's accessibility description.
        mapper.setImageView3(shown ? attendee.getAttendeePhotoUrl() : null, placeholder, name.toString(), new CropCircleTransformation());
        setDataMapper(mapper);
    }

    @Override
    protected int getLayout() {
        return mLayout;
    }
}
