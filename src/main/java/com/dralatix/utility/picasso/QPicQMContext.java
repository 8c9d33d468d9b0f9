package com.dralatix.utility.picasso;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The event's image loader: Picasso.
 */
public class QPicQMContext {

    public Picasso with(Context context) {
        return Picasso.with(context);
    }
}
