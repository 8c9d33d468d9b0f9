/*
 * Hands out Picasso: with() uses the context passed in, while cancelRequest uses the one from
 * construction; Picasso.with returns one shared instance, so both reach the same loader.
 */
package com.dralatix.utility.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The event's image loader: Picasso.
 */
public class QPicQMContext {

    private final Context mContext;

    public QPicQMContext(Context context) {
        mContext = context;
    }

    public Picasso with(Context context) {
        return Picasso.with(context);
    }

    public void cancelRequest(ImageView view) {
        Picasso.with(mContext).cancelRequest(view);
    }
}
