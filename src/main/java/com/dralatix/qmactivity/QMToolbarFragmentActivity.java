package com.dralatix.qmactivity;

import android.support.v7.widget.Toolbar;

import com.dralatix.atmiaeu17.R;

/**
 * A screen whose layout's toolbar is its action bar, in the event's header bar colours.
 */
public abstract class QMToolbarFragmentActivity extends QMActionBarFragmentActivity {

    protected Toolbar mToolbar;

    @Override
    protected void setupActivity() {
        super.setupActivity();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(qmQuickEvent.getStyleSheet().getHeaderBarColor());
        mToolbar.setTitleTextColor(qmQuickEvent.getStyleSheet().getTitleColor());
        setSupportActionBar(mToolbar);
    }
}
