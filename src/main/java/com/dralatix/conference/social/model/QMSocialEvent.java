/*
 * Builds the string maps that make up a social analytics event. These are a base event with
 * version, time, session and user; an event source describing the device, the app and the target
 * component; an event condition; and extended data, with a nested variant for comments. Each
 * getter fills one map held in a final field and returns that map, so every call returns the same
 * instance. A later call overwrites values that a caller may still hold. Values come from the
 * QMQuickEvent passed in, and most null arguments are replaced by empty strings.
 */
package com.dralatix.conference.social.model;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.dralatix.conference.documents.QMDocumentsComponent;
import com.dralatix.conference.events.QMEventsComponent;
import com.dralatix.conference.exhibitors.QMExhibitorsComponent;
import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.sessioncheckin.QMSessionCheckInComponent;
import com.dralatix.conference.social.service.QMSocialNetworkHelper;
import com.dralatix.conference.speakers.QMSpeakersComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.DateTimeExtensions;

import java.util.HashMap;

public class QMSocialEvent {

	private static final String CHECKIN_COMPONENT_TYPE = "SessionCheckIn";

	public static final String BASE_EVENT = "BaseEvent";
	protected static final String EVENT_VERSION = "EventVersion";
	protected static final String EVENT_DATE_TIME = "EventDateTime";
	protected static final String SEQUENCE_NUMBER = "SequenceNumber";
	protected static final String PRIORITY = "Priority";
	protected static final String SESSION_ID = "SessionID";
	protected static final String APP_VERSION = "AppVersion";
	protected static final String NETWORK_TYPE = "NetworkType";
	protected static final String NETWORK_TYPE_DETAIL = "NetworkTypeDetail";
    public static final String METHOD_NAME = "submitEvent";
	protected static final String USER_ID = "UserID";
	protected static final String CATEGORY = "Category";
	protected static final String SEVERITY = "Severity";
	protected static final String RESOLUTION = "Resolution";
    protected static final String VALUE = "Value";
    protected static final String VALUE_ID = "Id";
    protected static final String VALUE_ACTION = "Action";
    protected static final String VALUE_CONTENT = "Content";

	public static final String EVENT_SOURCE = "EventSource";
	protected static final String DEVICE_MODEL = "DeviceModel";
	protected static final String DEVICE_OS = "DeviceOS";
	protected static final String EVENT_LOCALE = "EventLocale";
	protected static final String DEVICE_TYPE = "DeviceType";
	protected static final String PLATFORM = "Platform";
	protected static final String DEVICE_ID = "DeviceID";
	protected static final String USER_AGENT = "UserAgent";
	protected static final String APPLICATION = "Application";
	protected static final String QUICKEVENT = "QuickEvent";
	protected static final String COMPONENT_TYPE = "ComponentType";
	protected static final String COMPONENT_VERSION = "ComponentVersion";
	protected static final String COMPONENT_ID = "ComponentID";
	protected static final String SOURCE_ELEMENT = "SourceElement";
	protected static final String DEVICE_CARRIER = "DeviceCarrier";

	public static final String EVENT_CONDITION = "EventCondition";
	protected static final String CONDITION = "Condition";

	public static final String EXTENDED_DATA = "ExtendedData";
	protected static final String NAME = "Name";
	protected static final String DATA_TYPE = "DataType";

	/**
	 * Fixed values sent as Platform and as both DeviceType and UserAgent; the component type
	 * strings below are what getEventSource reports for each known target component.
	 */
	private static final String PLATFORM_VALUE = "MOBILEAPP";
	private static final String DEVICE_VALUE = "Android";
	private static final String DOCUMENT_COMPONENT_TYPE ="Document";
	private static final String EXHIBITOR_COMPONENT_TYPE="Exhibitor";
	private static final String SPEAKER_COMPONENT_TYPE="Speaker";
	private static final String GALLERY_COMPONENT_TYPE = "Photo";
	private static final String EVENT_COMPONENT_TYPE = "Session";

    private static final String SOCIAL_EVENT_VERSION_NUMBER = "2.0";

    /**
     * Keyed by the hashCode of each component name rather than the name itself, so lookups in
     * getEventSource must hash the same string.
     */
    private SparseArray<String> componentTypeMap;

    /**
     * Reused across calls: the getters clear nothing and only overwrite their fixed keys, so each
     * returned map is this shared instance.
     */
    private final HashMap<String, String> baseEventMap = new HashMap<>();
    private final HashMap<String, String> eventSource = new HashMap<>();
    private final HashMap<String, String> eventCondition = new HashMap<>();
    private final HashMap<String, String> extendedData = new HashMap<>();
    private final HashMap<String, Object> extendedDataForComments = new HashMap<>();

	private QMQuickEvent qmQuickEvent;

	public enum CategoryValue {
		Social, Proximity
	};

	public QMSocialEvent(QMQuickEvent qmQuickEvent) {

        // An anonymous subclass with an instance initializer fills the map once per QMSocialEvent;
        // these six component types are the only ones getEventSource can name.
        this.componentTypeMap = new SparseArray<String>() {
            {
                put(QMGalleryComponent.getComponentName().hashCode(), GALLERY_COMPONENT_TYPE);
                put(QMEventsComponent.getComponentName().hashCode(), EVENT_COMPONENT_TYPE);
                put(QMSpeakersComponent.getComponentName().hashCode(), SPEAKER_COMPONENT_TYPE);
                put(QMExhibitorsComponent.getComponentName().hashCode(), EXHIBITOR_COMPONENT_TYPE);
                put(QMDocumentsComponent.getComponentName().hashCode(), DOCUMENT_COMPONENT_TYPE);
                put(QMSessionCheckInComponent.getComponentName().hashCode(), CHECKIN_COMPONENT_TYPE);
            }
        };
        this.qmQuickEvent = qmQuickEvent;

	}

    public HashMap<String, String> getBaseEvent(Context context, CategoryValue categoryValue) {
        baseEventMap.put(EVENT_VERSION, SOCIAL_EVENT_VERSION_NUMBER);
        // Divides the current time in milliseconds by 1000 and passes the whole seconds to
        // formatTime, with an ISO-style pattern that includes the zone offset.
        baseEventMap.put(EVENT_DATE_TIME,
                DateTimeExtensions.formatTime(context, System.currentTimeMillis() / 1000, "yyyy-MM-dd'T'HH:mm:ssZ"));
        baseEventMap.put(SEQUENCE_NUMBER, "");
        baseEventMap.put(PRIORITY, "");
        // Without a user manager the session id falls back to "0", while the user id below falls
        // back to an empty string.
        baseEventMap.put(SESSION_ID, qmQuickEvent.getQMUserManager() != null ?
                qmQuickEvent.getQMUserManager().getUserSessionToken() : "0");
        baseEventMap.put(APP_VERSION, String.valueOf(qmQuickEvent.getVersion()));
        baseEventMap.put(NETWORK_TYPE, "");
        baseEventMap.put(NETWORK_TYPE_DETAIL, "");
        baseEventMap.put(USER_ID, qmQuickEvent.getQMUserManager() != null ?
                qmQuickEvent.getQMUserManager().getUserAttendeeId() : "");
        // The enum constant's name becomes the category, so Social is sent as the text Social.
        baseEventMap.put(CATEGORY, categoryValue.name());
        baseEventMap.put(SEVERITY, "");
        baseEventMap.put(RESOLUTION, "");

        return baseEventMap;
    }

    public HashMap<String, String> getEventSource(String targetComponent, String objectId, String srcElement) {
        String objectType;

        // Joins manufacturer and model with a slash, then strips every backslash and slash, so
        // manufacturer Maker and model M1/2 become MakerM12.
        eventSource.put(DEVICE_MODEL, (Build.MANUFACTURER + "/" + Build.MODEL).replace("\\", "").replace("/",""));
        eventSource.put(DEVICE_OS, Build.VERSION.RELEASE);
        eventSource.put(EVENT_LOCALE, qmQuickEvent.getQMEventLocaleManager() != null ?
                qmQuickEvent.getQMEventLocaleManager().getSelectedLocale() : "");
        eventSource.put(DEVICE_TYPE, DEVICE_VALUE);
        eventSource.put(PLATFORM, PLATFORM_VALUE);
        eventSource.put(DEVICE_ID, qmQuickEvent.getQMAnalyticsHelper() != null ?
                qmQuickEvent.getQMAnalyticsHelper().getUDID() : "");
        eventSource.put(USER_AGENT, DEVICE_VALUE);
        eventSource.put(APPLICATION, qmQuickEvent.getAppShortName());
        eventSource.put(QUICKEVENT, qmQuickEvent.getAppId());
        // targetComponent must not be null because it is hashed directly; a component missing from
        // the map yields an empty type.
        objectType = componentTypeMap.get(targetComponent.hashCode());
        objectType = objectType == null ? "" : objectType;
        eventSource.put(COMPONENT_TYPE, objectType);
        eventSource.put(COMPONENT_VERSION, "");
        // COMPONENT_ID and SOURCE_ELEMENT default to empty strings when null, while fields with no
        // data, such as COMPONENT_VERSION, are sent empty.
        eventSource.put(COMPONENT_ID, objectId == null ? "" : objectId );
        eventSource.put(SOURCE_ELEMENT, srcElement == null ? "" : srcElement );
        eventSource.put(DEVICE_CARRIER, "");

        return eventSource;
    }

    public HashMap<String, String> getEventCondition(String condition) {
        eventCondition.put(CONDITION, condition == null ? "" : condition);

        return eventCondition;
    }

    /**
     * Each null argument becomes an empty string, so all three keys are present after any call.
     */
    public HashMap<String, String> getExtendedData(String name, String dataType, String value) {
        extendedData.put(NAME, name == null ? "" : name );
        extendedData.put(DATA_TYPE, dataType == null ? "" : dataType);
        extendedData.put(VALUE, value == null ? "" : value);

        return extendedData;
    }

    /**
     * Unlike getExtendedData, this stores the value as a nested map of id, action and content,
     * which is why the map holds Objects. action must be non-null because its name is read, while
     * content is stored as given, even when null.
     */
    public HashMap<String, Object> getExtendedDataForComments(String name, String dataType,
                                                                    String commentObjectId, String content, QMSocialNetworkHelper.SocialAction action) {
        extendedDataForComments.put(NAME, name == null ? "" : name );
        extendedDataForComments.put(DATA_TYPE, dataType == null ? "" : dataType);

        HashMap<String, String> value  = new HashMap<>();
        value.put(VALUE_ID, commentObjectId != null ? commentObjectId : generateId());
        value.put(VALUE_ACTION, action.name());
        value.put(VALUE_CONTENT, content);
        extendedDataForComments.put(VALUE, value);

        return extendedDataForComments;
    }

    private String generateId() {
        return "";
    }


}
