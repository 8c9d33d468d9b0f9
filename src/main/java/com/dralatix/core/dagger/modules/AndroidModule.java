/*
 * Dagger module that hands out the one application Context given at construction.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import dagger.Provides;

@dagger.Module
public class AndroidModule {

    private final Context mContext;

    public AndroidModule(Context applicationContext) {
        mContext = applicationContext;
    }

    @Provides
    Context providesContext() {
        return mContext;
    }
}
