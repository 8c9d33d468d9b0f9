/*
 * Resolves, when the fragment attaches, the event and the component it works on, and keeps them
 * with its context for subclasses. The event comes from the app component's multi-event manager.
 * The component is looked up by key in that event's component map.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Base of the components' fragments: the arguments name the event (appId) and the component
 * (componentKey), as QMComponentBase.prepareBundle puts them.
 */
public class QMFragment extends InjectingFragment {

    protected Context mContext;

    protected QMQuickEvent qmQuickEvent;

    protected QMComponentBase qmComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Missing arguments are treated as an empty bundle, so the lookups below still run and the
        // event falls back to the manager's current event id.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        QMMultiEventManager multiEventManager = getMultiEventManager();
        qmQuickEvent = multiEventManager.getQuickEvent(
                arguments.getString(QMComponentBase.EXTRA_APP_ID, multiEventManager.getCurrentQuickEventId()));
        qmComponent = qmQuickEvent.getQMComponentsByKey().get(arguments.getString(QMComponentBase.EXTRA_COMPONENT_KEY));
    }

    public QMMultiEventManager getMultiEventManager() {
        return getAppComponent().getMultiEventManager();
    }

    public QMQuickEvent getQMQuickEvent() {
        return qmQuickEvent;
    }

    public QMComponentBase getQMComponent() {
        return qmComponent;
    }
}
