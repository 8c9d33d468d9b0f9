/*
 * Launcher for an app with one bundled event. After injection it makes the bundled event's app id
 * the current event, starts AppStartupFlowActivity and finishes itself. It sets no layout, and
 * once finished it is no longer on the back stack.
 */
package com.dralatix.snap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.start.AppStartupFlowActivity;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import javax.inject.Inject;

/**
 * Opens the app's one event: it becomes the current event and its startup flow runs.
 */
public class SingleEventFragmentActivity extends FragmentActivity {

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    QMDatabaseManager databaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QMApplication) getApplication()).getAppComponent().injectSingleEventFragmentActivity(this);
        // Has to run before startActivity, so the startup flow opens this event.
        multiEventManager.setCurrentQuickEvent(multiEventManager.getBundledEventAppId());
        startActivity(new Intent(this, AppStartupFlowActivity.class));
        finish();
    }
}
