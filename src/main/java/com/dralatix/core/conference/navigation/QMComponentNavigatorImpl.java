/*
 * Finds the component under the key in the current event and starts its own screen if it has one.
 * Otherwise it opens MainDrawerActivity with the component's prepared bundle as extras. It gives
 * false and starts nothing when there is no current event or no component under the key.
 */
package com.dralatix.core.conference.navigation;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import javax.inject.Inject;

public class QMComponentNavigatorImpl implements QMComponentNavigator {

    private final QMMultiEventManager mMultiEventManager;

    @Inject
    public QMComponentNavigatorImpl(QMMultiEventManager multiEventManager) {
        mMultiEventManager = multiEventManager;
    }

    @Override
    public boolean navigateToComponent(Context context, String componentKey) {
        QMQuickEvent event = mMultiEventManager.getCurrentQuickEvent();
        QMComponentBase component = event == null ? null : event.getQMComponentsByKey().get(componentKey);
        if (component == null) {
            return false;
        }
        Intent intent = component.getMainViewIntent(context);
        if (intent == null) {
            // A null main intent falls back to the drawer screen, carrying the bundle the
            // component prepares for this context.
            intent = new Intent(context, MainDrawerActivity.class).putExtras(component.prepareBundle(context));
        }
        context.startActivity(intent);
        return true;
    }
}
