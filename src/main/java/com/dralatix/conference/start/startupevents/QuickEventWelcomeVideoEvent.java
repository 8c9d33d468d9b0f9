/*
 * Last startup step before the main screen. It checks the current event for a welcome video and
 * opens it through the runner for a result. Once the player returns, it sends the chain on to
 * MainScreen by way of RxBus.
 */
package com.dralatix.conference.start.startupevents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.core.tools.bus.RxBus;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import io.reactivex.functions.Consumer;

/**
 * Plays the current event's welcome video (its configuration's welcomeVideo address), then goes
 * on to the main screen; without one it goes on at once.
 */
public class QuickEventWelcomeVideoEvent<E> extends QMStartupEventBase<E> {

    /**
     * Request code passed with the video intent.
     */
    public static final int ID = 113;

    public QuickEventWelcomeVideoEvent(Context context, QMMultiEventManager multiEventManager, StartupRunner startupRunner) {
        super(context, multiEventManager, startupRunner);
    }

    @Override
    public boolean shouldStart() {
        QMQuickEvent quickEvent = getMultiEventManager().getCurrentQuickEvent();
        // False when there is no current event, or when the event has no video.
        return quickEvent != null && quickEvent.getWelcomeVideo() != null;
    }

    @Override
    public void accept(E state) throws Exception {
        if (shouldStart()) {
            Uri video = Uri.parse(getMultiEventManager().getCurrentQuickEvent().getWelcomeVideo());
            getStartupRunner().startActivityForResult(new Intent(Intent.ACTION_VIEW).setDataAndType(video, "video/*"), ID);
        } else {
            getStartupRunner().call(AppStartupEvents.MainScreen);
        }
    }

    @Override
    public QMStartupEvent getWaitForResultCallback(boolean hasAllowedExit, Bundle bundleOfExtras) {
        // The exit flag and extras are ignored, so the chain goes on whether or not the player
        // ended with OK. The consumer registered here runs when the flow activity posts the
        // returned instance on RxBus, and only then calls MainScreen.
        RxBus.getInstance().register(QuickEventWelcomeVideoEvent.class, new Consumer<QuickEventWelcomeVideoEvent>() {
            @Override
            public void accept(QuickEventWelcomeVideoEvent event) {
                getStartupRunner().call(AppStartupEvents.MainScreen);
            }
        });
        return this;
    }
}
