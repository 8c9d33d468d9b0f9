package com.dralatix.qmactivity;

import com.dralatix.atmiaeu17.R;

/**
 * Screen of a component's list (its main fragment) on its own.
 */
public class QMStandardListFragmentActivity extends QMToolbarFragmentActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }

    @Override
    protected void bindFragments() {
        setFragmentContent(qmComponent.getMainFragment(getIntent().getExtras()));
    }
}
