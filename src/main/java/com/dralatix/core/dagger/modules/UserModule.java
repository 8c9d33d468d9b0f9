/*
 * Binds the user manager to its core implementation, built around the current quick event, for the
 * quick-event subcomponent.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.conference.core.user.QMUserManagerCore;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.Provides;

@dagger.Module
public class UserModule {

    @Provides
    QMUserManager providesUserManager(QMQuickEvent quickEvent){
        return new QMUserManagerCore(quickEvent);
    }
}
