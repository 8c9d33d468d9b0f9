/*
 * Colour helpers for images: tinting a view or drawable with SRC_IN, which keeps each pixel's
 * alpha and replaces its colour, and setting a colour's alpha from a percentage.
 */
package com.dralatix.utility;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class BitmapDrawableUtility {

    private BitmapDrawableUtility() {
    }

    /**
     * Tints the image; -1 keeps its own colours.
     */
    public static void styleImageView(ImageView view, int color) {
        // -1 is also the int of opaque white (0xFFFFFFFF), so that colour leaves the image as it
        // is.
        if (view != null && color != -1) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void styleDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The colour with its alpha set to percent of opaque.
     */
    public static int calculateOpacityByPercentage(int color, double percent) {
        // percent 50: 255*50/100 = 127.5, rounded to alpha 128; red, green and blue are kept.
        return Color.argb((int) Math.round(255 * percent / 100), Color.red(color), Color.green(color), Color.blue(color));
    }
}
