/*
 * Shows fingerprint details inside a toolbar activity. The logon component builds a fragment from
 * the launching intent's extras, and that fragment becomes the screen's content. The up/home
 * button is turned off and back presses are swallowed, so neither control leaves this screen.
 */
package com.dralatix.conference.logon.view.fingerprint;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class FingerprintDetailsFragmentActivity extends QMToolbarFragmentActivity{

    private QMFragment mFragment;

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        bindContents();
        styleViews();
    }

    @Override
    protected void bindFragments() {
        // Casts the shared component to the logon component. A null fragment leaves the screen
        // without content and only logs a warning.
        mFragment = ((QMLogonComponent)qmComponent).getFingerprintDetailFragment(this.getIntent().getExtras());
        if(mFragment != null){
            setFragmentContent(mFragment);
        }else {
            QL.with(qmContext, this).w("Activity does not have a details fragment.");
        }
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();
        ActionBar ab = getSupportActionBar();
        // This step is skipped when there is no action bar or it is hidden.
        if(ab != null && ab.isShowing()){
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    @Override
    protected void styleViews() {
    }

    @Override
    protected void bindContents() {
        // Overwrites mFragment with whatever fragment is currently set as content, looked up as a
        // QMFragment.
        mFragment = getCurrentFragmentContent(QMFragment.class);
    }

    /**
     * Because super is not called, the default back handling never runs, so back does not finish
     * this activity.
     */
    @Override
    public void onBackPressed() {
        //don't do anything
    }
}
