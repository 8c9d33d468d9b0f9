package com.dralatix.quickstart.configuration;

/**
 * Gives the locale that an event's data is currently read in.
 */
public interface QMLocaleAccessor {

    String getSelectedLocale();
}
