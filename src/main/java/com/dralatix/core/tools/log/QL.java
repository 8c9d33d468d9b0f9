/*
 * Android logging helper that tags each line with the event's app id and the caller's class name,
 * and can prefix messages with a key.
 */
package com.dralatix.core.tools.log;

import android.util.Log;

import com.dralatix.core.QMContext;

/**
 * Logger keyed by the event's context and the calling object: QL.with(context, this).d("...").
 */
public class QL {

    private final String tag;
    private String key = "";

    private QL(QMContext context, Object caller) {
        String name = caller == null ? "QL" : caller.getClass().getSimpleName();
        // Example: app id e1 and a caller of class Foo give the tag e1:Foo; no context gives Foo,
        // and no caller gives QL.
        tag = (context == null ? "" : context.getAppId() + ":") + name;
    }

    public static QL with(QMContext context, Object caller) {
        return new QL(context, caller);
    }

    public QL key(String key) {
        // The key stays on this instance for all later calls, separated from the message by a
        // space.
        this.key = key + " ";
        return this;
    }

    public void d(String message) {
        Log.d(tag, key + message);
    }

    public void i(String message) {
        Log.i(tag, key + message);
    }

    public void w(String message) {
        Log.w(tag, key + message);
    }

    public void e(String message) {
        Log.e(tag, key + message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, key + message, throwable);
    }
}
