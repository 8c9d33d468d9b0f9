/*
 * Dagger module that supplies QMCommonActions.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.qmactivity.QMCommonActions;

import dagger.Provides;

@dagger.Module
public class CommonActionsModule {

    @Provides
    QMCommonActions providesCommonActions() {
        return new QMCommonActions();
    }
}
