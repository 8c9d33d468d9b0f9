/*
 * Dagger module that builds a new Notifier around the injected Context on every request.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.core.tools.notification.Notifier;

import dagger.Provides;

@dagger.Module
public class NotifierModule {

    @Provides
    Notifier provideNotifier(Context context) {
        return new Notifier(context);
    }
}
