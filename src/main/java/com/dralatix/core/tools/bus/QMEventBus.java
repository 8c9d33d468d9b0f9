/*
 * Singleton Otto bus that lets any thread post but runs every delivery on the main thread. A
 * main-thread post is delivered at once; a post from any other thread is queued to the main
 * looper.
 */
package com.dralatix.core.tools.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's Otto bus. Posts from any thread are delivered on the main thread.
 */
public class QMEventBus extends Bus {

    private static final QMEventBus INSTANCE = new QMEventBus();

    private QMEventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static QMEventBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Calls Bus.post directly; delivery happens later, after the posting thread
                    // has moved on.
                    QMEventBus.super.post(event);
                }
            });
        }
    }
}
