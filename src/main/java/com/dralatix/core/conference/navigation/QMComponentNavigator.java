package com.dralatix.core.conference.navigation;

import android.content.Context;

/**
 * Opens the main screen of a component of the current event.
 */
public interface QMComponentNavigator {

    /**
     * Gives false when the current event has no such component.
     */
    boolean navigateToComponent(Context context, String componentKey);
}
