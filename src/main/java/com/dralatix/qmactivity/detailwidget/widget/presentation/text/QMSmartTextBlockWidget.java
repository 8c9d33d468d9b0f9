/*
 * Fills a layout of up to five text views and three image views from the widget's data mapper,
 * whose slot numbers start at 1. setupView keeps references to each view in protected fields for
 * subclasses. bindView looks the same ids up again, writes each text and hides it when the text is
 * empty, then loads each image through the event's Picasso context with the mapper's placeholder
 * and transformation. Without a mapper nothing is bound.
 */
package com.dralatix.qmactivity.detailwidget.widget.presentation.text;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.picasso.QPicQMContext;
import com.squareup.picasso.RequestCreator;

/**
 * A block of up to five texts (textView1 to textView5) and three images (imageView1 to
 * imageView3) of its layout, filled from its data mapper; a text without data is hidden.
 */
public abstract class QMSmartTextBlockWidget extends QMWidget {

    /**
     * Position i holds the id for mapper slot i + 1; ids that the layout lacks give null views,
     * which bindView skips.
     */
    private static final int[] TEXT_IDS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
    private static final int[] IMAGE_IDS = {R.id.imageView1, R.id.imageView2, R.id.imageView3};

    protected final QPicQMContext mQPicContext;
    protected TextView textView1, textView2, textView3, textView4, textView5;
    protected ImageView imageView1, imageView2, imageView3;

    public QMSmartTextBlockWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet, QPicQMContext qPicContext) {
        super(context, qmContext, styleSheet);
        mQPicContext = qPicContext;
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
        View root = getView();
        textView1 = (TextView) root.findViewById(R.id.textView1);
        textView2 = (TextView) root.findViewById(R.id.textView2);
        textView3 = (TextView) root.findViewById(R.id.textView3);
        textView4 = (TextView) root.findViewById(R.id.textView4);
        textView5 = (TextView) root.findViewById(R.id.textView5);
        imageView1 = (ImageView) root.findViewById(R.id.imageView1);
        imageView2 = (ImageView) root.findViewById(R.id.imageView2);
        imageView3 = (ImageView) root.findViewById(R.id.imageView3);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        if (mDataMapper == null) {
            // With no mapper the views keep whatever the layout or an earlier bind left in them.
            return;
        }
        for (int i = 0; i < TEXT_IDS.length; i++) {
            TextView text = (TextView) getView().findViewById(TEXT_IDS[i]);
            CharSequence data = mDataMapper.getTextViewData(i + 1);
            if (text != null) {
                text.setText(data);
                // GONE rather than INVISIBLE, so an empty or null text gives up its space and the
                // following texts move up.
                text.setVisibility(TextUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
            }
        }
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView image = (ImageView) getView().findViewById(IMAGE_IDS[i]);
            QMPresentationWidgetDataMapper.ImageData data = mDataMapper.getImageViewData(i + 1);
            // An image slot without data is not touched, so the view keeps whatever it showed
            // before.
            if (image != null && data != null) {
                image.setContentDescription(data.contentDescription);
                String url = data.url == null ? null : data.url.toString();
                // Picasso rejects an empty path string but accepts null, for which into() only
                // sets the placeholder; so both a null and an empty url end up as null here.
                RequestCreator request = mQPicContext.with(mContext).load(TextUtils.isEmpty(url) ? null : url);
                // A placeholder drawable wins over a resource id; a resource id of 0 means no
                // placeholder.
                if (data.placeholder != null) {
                    request.placeholder(data.placeholder);
                } else if (data.placeholderResId != 0) {
                    request.placeholder(data.placeholderResId);
                }
                if (data.transformation != null) {
                    request.transform(data.transformation);
                }
                // Starts the load; Picasso cancels any earlier request into the same view.
                request.into(image);
            }
        }
    }
}
