/*
 * Sends one social-event RPC for each answer to a beacon notification. The body holds the
 * authentication token, a Proximity base event, a source naming the Beacons component, the target
 * object and the button's enum name, an event condition, and extended data with the beacon's
 * identity. The request is marked cache-required and goes through the event's network manager with
 * the base headers.
 */
package com.dralatix.conference.beacons.service;

import android.content.Context;

import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.beacons.model.QMBeacon;
import com.dralatix.conference.social.model.QMSocialEvent;
import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.core.networking.NetworkCompletionBaseCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONObject;

/**
 * Reports the answers to beacon notifications as Proximity events, the answer as source element.
 */
public class QMBeaconNetworkHelperImpl extends BaseNetworkHelper implements QMBeaconNetworkHelper {

    public QMBeaconNetworkHelperImpl(QMQuickEvent quickEvent) {
        super(quickEvent);
    }

    @Override
    public void reportResponseOfNotification(Context context, String attendeeUniqueId, String targetObjectId, QMBeacon beacon,
            BeaconAction clickedState) {
        QMSocialEvent social = new QMSocialEvent(mQuickEvent);
        // The beacon's identity is joined with colons. For example, uuid U, major 1, minor 2 and
        // id B give "U:1:2:B".
        String value = beacon.getUuid() + ":" + beacon.getMajorNumber() + ":" + beacon.getMinorNumber() + ":" + beacon.getBeaconId();
        QPJsonRequestBody body = new QPJsonRequestBody.Builder(QMSocialEvent.METHOD_NAME)
                .add(mUserManager.getUserAuthenticationToken())
                .redact()
                .add(new JSONObject(social.getBaseEvent(context, QMSocialEvent.CategoryValue.Proximity)))
                .add(new JSONObject(social.getEventSource(QMBeaconsComponent.getComponentName(), targetObjectId, clickedState.name())))
                .add(new JSONObject(social.getEventCondition(EVENT_CONDITION)))
                .add(new JSONObject(social.getExtendedData(EXTENDED_DATA_NAME, EXTENDED_DATA_TYPE, value)))
                .build();
        NetworkContext networkContext = new NetworkContext();
        networkContext.cacheRequired = true;
        // The URL is looked up by the same method name the body is built for, and completion goes
        // to a base callback that holds the user manager.
        mQuickEvent.getNetworkManager().callRPCMethodName(mQuickEvent.getRPCUrl(QMSocialEvent.METHOD_NAME), networkContext,
                body, getBaseQPHeaders(), new NetworkCompletionBaseCallback(mUserManager));
    }
}
