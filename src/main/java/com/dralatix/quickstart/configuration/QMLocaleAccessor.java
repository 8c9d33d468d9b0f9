package com.dralatix.quickstart.configuration;

/**
 * Gives the locale that an event's data is currently read in.
 */
public interface QMLocaleAccessor {

    String getSelectedLocale();

    /**
     * The language of the selected locale ("en" of "en_GB").
     */
    default String getSelectedLanguage() {
        return getSelectedLocale().split("[-_]")[0];
    }
}
