package com.dralatix.quickstart.localization;

/**
 * The keys of the app's texts. Each names a string resource of the same name, given per locale.
 */
public enum L {
    ALERT_MESSAGE_CACHED,
    ALERT_SPEAKOUT_POST_UPDATED,
    ALERT_WIFI,
    BUTTON_CANCEL,
    BUTTON_DONT_SHOW_AGAIN,
    BUTTON_OK,
    LABEL_ABOUT,
    LABEL_ACTIVITY_FEED_ANDROID_TWITTER_LOGIN_BODY,
    LABEL_ANONYMOUS,
    LABEL_APPLYING_UPDATES,
    LABEL_DETAILS,
    LABEL_EMPTY_SPEAKOUT_MESSAGE,
    LABEL_EMPTY_SPEAKOUT_TITLE,
    LABEL_PULL_REFRESH
}
