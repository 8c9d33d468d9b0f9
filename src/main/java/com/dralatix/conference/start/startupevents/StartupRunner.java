package com.dralatix.conference.start.startupevents;

import android.content.Intent;

import com.dralatix.conference.start.AppStartupEvents;

/**
 * Runs the startup steps; a step hands on to the next by calling it.
 */
public interface StartupRunner {

    void call(AppStartupEvents event);

    /**
     * Starts a screen whose result returns to the step that started it (see
     * QMStartupEvent.getWaitForResultCallback).
     */
    void startActivityForResult(Intent intent, int requestCode);
}
