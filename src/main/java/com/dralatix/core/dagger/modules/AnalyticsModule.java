/*
 * Dagger module that builds an analytics helper from the app context, the quick event
 * configuration and a cache network helper.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.conference.analytics.QMAnalyticsHelper;
import com.dralatix.quickstart.configuration.CacheNetworkHelper;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.Provides;

@dagger.Module
public class AnalyticsModule {

    @Provides
    QMAnalyticsHelper providesAnalyticsHelper(Context context, QMQuickEvent quickEvent, CacheNetworkHelper cacheNetworkHelper) {
        return new QMAnalyticsHelper(context, quickEvent, cacheNetworkHelper);
    }
}
