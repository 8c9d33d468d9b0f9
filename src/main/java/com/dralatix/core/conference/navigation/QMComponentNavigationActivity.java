/*
 * Dagger injects the navigator, and the component key from the intent is handed to it. The
 * activity then finishes at once without showing anything, whether or not a component was found.
 */
package com.dralatix.core.conference.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.dralatix.application.QMApplication;
import com.dralatix.quickstart.configuration.QMComponentBase;

import javax.inject.Inject;

/**
 * Entry point for links to a component (extra componentKey): opens its screen and closes.
 */
public class QMComponentNavigationActivity extends Activity {

    @Inject
    QMComponentNavigator componentNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QMApplication) getApplication()).getAppComponent().inject(this);
        componentNavigator.navigateToComponent(this, getIntent().getStringExtra(QMComponentBase.EXTRA_COMPONENT_KEY));
        finish();
    }
}
