/*
 * Draws a filled circle inscribed in its bounds, with a text centred in it and sized from the
 * circle. Its intrinsic size depends only on setRadius; until setRadius is called, width and
 * height both report 2 × -1 = -2.
 */
package com.dralatix.qmactivity.detailwidget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A circle in a background colour with a short text (initials) in its centre, the placeholder of
 * a person without a photo.
 */
public class QMCircleTextDrawable extends Drawable {

    private final Context mContext;
    private final String mText;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius = -1;

    public QMCircleTextDrawable(Context context, String text, int textColor, int backgroundColor) {
        mContext = context;
        // A null text becomes empty, so draw can always hand it to drawText.
        mText = text == null ? "" : text;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setColor(backgroundColor);
    }

    /**
     * The size, from a dimension resource: its diameter.
     */
    public void setRadius(int dimenResId) {
        // Integer division halves the diameter, so a 41 px dimension gives radius 20 and an
        // intrinsic size of 40.
        mRadius = mContext.getResources().getDimensionPixelSize(dimenResId) / 2;
    }

    @Override
    public int getIntrinsicWidth() {
        return 2 * mRadius;
    }

    @Override
    public int getIntrinsicHeight() {
        return 2 * mRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle follows the actual bounds, not mRadius: bounds of 100 × 60 give a radius of
        // 30, centred.
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, mCirclePaint);
        mTextPaint.setTextSize(radius * 0.8f);
        canvas.drawText(mText, getBounds().exactCenterX(),
                getBounds().exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mCirclePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the circle takes the filter; the text keeps its colour.
        mCirclePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
