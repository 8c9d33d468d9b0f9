package com.dralatix.core.networking;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.HashMap;

/**
 * Base of the components' network helpers: the event, its user and the headers every request of
 * the event carries.
 */
public class BaseNetworkHelper {

    protected QMQuickEvent mQuickEvent;

    protected QMUserManager mUserManager;

    public BaseNetworkHelper(QMQuickEvent quickEvent) {
        mQuickEvent = quickEvent;
        mUserManager = quickEvent.getQMUserManager();
    }

    /**
     * The event's app id, the device and the selected locale.
     */
    protected HashMap<String, String> getBaseQPHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appId", mQuickEvent.getAppId());
        headers.put("deviceId", mQuickEvent.getQMAnalyticsHelper().getUDID());
        headers.put("locale", mQuickEvent.getQMEventLocaleManager().getSelectedLocale());
        return headers;
    }
}
