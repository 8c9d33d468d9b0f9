package com.dralatix.qmactivity.detailwidget.datamapper;

import android.graphics.drawable.Drawable;

import com.dralatix.qmstylesheet.QMStyleSheet;
import com.squareup.picasso.Transformation;

/**
 * The data a widget shows: up to five texts and three images (an address of type A, B or C with
 * its placeholder, description and transformation).
 */
public class QMPresentationWidgetDataMapper<A, B, C> {

    /**
     * One image: loaded from url; the placeholder shows while it loads or when there is no url.
     */
    public static class ImageData {
        public Object url;
        public int placeholderResId;
        public Drawable placeholder;
        public String contentDescription;
        public Transformation transformation;
    }

    protected final QMStyleSheet mStyleSheet;
    private final CharSequence[] mTexts = new CharSequence[5];
    private final ImageData[] mImages = new ImageData[3];

    public QMPresentationWidgetDataMapper(QMStyleSheet styleSheet) {
        mStyleSheet = styleSheet;
    }

    public void setTextView1Data(CharSequence text) {
        mTexts[0] = text;
    }

    public void setTextView2Data(CharSequence text) {
        mTexts[1] = text;
    }

    public void setTextView3Data(CharSequence text) {
        mTexts[2] = text;
    }

    public void setTextView4Data(CharSequence text) {
        mTexts[3] = text;
    }

    public void setTextView5Data(CharSequence text) {
        mTexts[4] = text;
    }

    /**
     * The text of textView number (1 to 5), or null.
     */
    public CharSequence getTextViewData(int number) {
        return mTexts[number - 1];
    }

    private void image(int index, Object url, int placeholderResId, Drawable placeholder, String description,
                       Transformation transformation) {
        ImageData image = new ImageData();
        image.url = url;
        image.placeholderResId = placeholderResId;
        image.placeholder = placeholder;
        image.contentDescription = description;
        image.transformation = transformation;
        mImages[index] = image;
    }

    public void setImageView1(A url, int placeholderResId, String description, Transformation transformation) {
        image(0, url, placeholderResId, null, description, transformation);
    }

    public void setImageView3(C url, int placeholderResId, String description, Transformation transformation) {
        image(2, url, placeholderResId, null, description, transformation);
    }

    public void setImageView3(C url, Drawable placeholder, String description, Transformation transformation) {
        image(2, url, 0, placeholder, description, transformation);
    }

    /**
     * The image of imageView number (1 to 3), or null.
     */
    public ImageData getImageViewData(int number) {
        return mImages[number - 1];
    }

    public String getContentDescription() {
        StringBuilder description = new StringBuilder();
        for (CharSequence text : mTexts) {
            if (text != null && text.length() > 0) {
                description.append(description.length() == 0 ? "" : ", ").append(text);
            }
        }
        return description.toString();
    }
}
