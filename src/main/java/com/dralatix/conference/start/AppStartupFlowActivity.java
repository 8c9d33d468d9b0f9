/*
 * Drives the startup chain, beginning at the beacon permission step in onCreate. Each step gets
 * this activity as both its context and its StartupRunner, and hands on by calling call with the
 * next AppStartupEvents value. call builds the step and run feeds it the launch intent's extras;
 * MainScreen, the switch default, opens MainDrawerActivity for the current event instead. The step
 * run last is kept so that onActivityResult can ask it for the step to post on RxBus.
 */
package com.dralatix.conference.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.beacons.startupevents.QuickEventBeaconPermissionEvent;
import com.dralatix.conference.beacons.startupevents.QuickEventBeaconStartEvent;
import com.dralatix.conference.start.startupevents.QMStartupEvent;
import com.dralatix.conference.start.startupevents.QuickEventWelcomeVideoEvent;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.tools.bus.RxBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.utility.RuntimePermissionUtility;

/**
 * Runs the startup steps of the current event (beacon permission, beacon start, welcome video),
 * then opens its main screen.
 */
public class AppStartupFlowActivity extends AppCompatActivity implements StartupRunner {

    /**
     * Set in onCreate before the first step runs; every step is built with it.
     */
    private QMMultiEventManager mMultiEventManager;

    /**
     * The step run last; onActivityResult asks it what comes next, so it has to be set before any
     * screen started by a step returns.
     */
    private QMStartupEvent<Bundle> mCurrentEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMApplicationComponent appComponent = ((QMApplication) getApplication()).getAppComponent();
        appComponent.injectFlow(this);
        mMultiEventManager = appComponent.getMultiEventManager();
        call(AppStartupEvents.QuickEventBeaconPermission);
    }

    /**
     * Together with Activity's own public startActivityForResult, this method fulfils
     * StartupRunner.
     */
    @Override
    public void call(AppStartupEvents event) {
        switch (event) {
            case QuickEventBeaconPermission:
                // Each call builds a fresh step, passing this activity twice: once as the Context
                // and once as the runner the step reports back to.
                run(new QuickEventBeaconPermissionEvent<Bundle>(this, mMultiEventManager, this));
                break;
            case QuickEventBeaconStart:
                run(new QuickEventBeaconStartEvent<Bundle>(this, mMultiEventManager, this));
                break;
            case QuickEventWelcomeVideo:
                run(new QuickEventWelcomeVideoEvent<Bundle>(this, mMultiEventManager, this));
                break;
            default:
                // Every value without a step of its own lands here, so MainScreen ends the chain;
                // finish drops the flow from the back stack so back does not run it again.
                startActivity(new Intent(this, MainDrawerActivity.class)
                        .putExtra(QMComponentBase.EXTRA_APP_ID, mMultiEventManager.getCurrentQuickEventId()));
                finish();
        }
    }

    private void run(QMStartupEvent<Bundle> event) {
        mCurrentEvent = event;
        try {
            // Extras are null when the activity was started without any. A step that throws here
            // is logged, and the chain skips straight to the main screen.
            event.accept(getIntent().getExtras());
        } catch (Exception e) {
            QL.with(null, this).e("Startup step failed", e);
            call(AppStartupEvents.MainScreen);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts as an allowed exit, and a null result intent gives null extras.
        // The request code is not checked, so every result goes to the current step.
        QMStartupEvent next = mCurrentEvent.getWaitForResultCallback(resultCode == RESULT_OK,
                data == null ? null : data.getExtras());
        if (next != null) {
            RxBus.getInstance().post(next);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are handed to RuntimePermissionUtility rather than to a step.
        RuntimePermissionUtility.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
