/*
 * Plain holder pairing a component name with an object id, both exposed as public mutable fields.
 */
package com.dralatix.conference.social.event;

public class QMSocialCommentsInitEvent {

    public String componentName;
    public String objectId;

    public QMSocialCommentsInitEvent(String componentName, String objectId) {
        this.componentName = componentName;
        this.objectId = objectId;
    }

}
