/*
 * Shared base of startup steps. It holds the context, the multi-event manager and the
 * StartupRunner a step hands on to, and by default a step offers no follow-up after a screen
 * result.
 */
package com.dralatix.conference.start.startupevents;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

public abstract class QMStartupEventBase<E> implements QMStartupEvent<E> {

    private final Context mContext;
    private final QMMultiEventManager mMultiEventManager;
    private final StartupRunner mStartupRunner;

    /**
     * AppStartupFlowActivity passes itself as both the context and the runner.
     */
    public QMStartupEventBase(Context context, QMMultiEventManager multiEventManager, StartupRunner startupRunner) {
        mContext = context;
        mMultiEventManager = multiEventManager;
        mStartupRunner = startupRunner;
    }

    public Context getContext() {
        return mContext;
    }

    public QMMultiEventManager getMultiEventManager() {
        return mMultiEventManager;
    }

    public StartupRunner getStartupRunner() {
        return mStartupRunner;
    }

    /**
     * Steps that start no screen wait for no result.
     */
    @Override
    public QMStartupEvent getWaitForResultCallback(boolean hasAllowedExit, Bundle bundleOfExtras) {
        return null;
    }
}
