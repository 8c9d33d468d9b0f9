package com.dralatix.utility;

import com.dralatix.conference.speakouts.event.QMPostLoginSpeakOutRefreshEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The refresh after a sign-in: the event's available components refresh one after the other, in
 * the configuration's order. A component with a refresh event of its own gets that event and
 * passes the chain on itself (postToNextAvailable); any other is refreshed here.
 */
public class QMDataRefreshEventDispatcher {

    private static final QMDataRefreshEventDispatcher INSTANCE = new QMDataRefreshEventDispatcher();

    private static final Map<String, Class<?>> REFRESH_EVENTS = new HashMap<>();

    static {
        // the speak outs component's key
        REFRESH_EVENTS.put("speakouts", QMPostLoginSpeakOutRefreshEvent.class);
    }

    public static QMDataRefreshEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the chain with the event's first available component.
     */
    public void start(QMQuickEvent quickEvent) {
        postToNextAvailable(quickEvent, null);
    }

    /**
     * Hands the chain to the first available component after current (after none: the first).
     */
    public void postToNextAvailable(final QMQuickEvent quickEvent, QMComponentBase current) {
        List<QMComponentBase> components = new ArrayList<>(quickEvent.getQMComponentsByKey().values());
        for (int i = current == null ? 0 : components.indexOf(current) + 1; i < components.size(); i++) {
            final QMComponentBase next = components.get(i);
            if (!next.isAvailable()) {
                continue;
            }
            Class<?> refreshEvent = REFRESH_EVENTS.get(next.getKey());
            if (refreshEvent != null) {
                try {
                    QMEventBus.getInstance().post(refreshEvent.newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                next.refresh(new QMCallback() {
                    @Override
                    public void done(Object object, Exception e) {
                        postToNextAvailable(quickEvent, next);
                    }
                });
            }
            return;
        }
    }
}
