package com.dralatix.conference.start.startupevents;

import android.os.Bundle;

import io.reactivex.functions.Consumer;

/**
 * One step of the startup flow: accept runs it with the flow's state.
 */
public interface QMStartupEvent<E> extends Consumer<E> {

    boolean shouldStart();

    /**
     * Called with the result of a screen that this step started: the step to post on RxBus so
     * that the flow goes on, or null.
     */
    QMStartupEvent getWaitForResultCallback(boolean hasAllowedExit, Bundle bundleOfExtras);
}
