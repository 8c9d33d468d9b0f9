/*
 * Model for a single social comment: its id, text, author attendee id and time, plus the component
 * and object it targets. Every field starts as an empty string rather than null. Only the comment
 * and time setters raise a change notification, matching the two @Bindable getters.
 */
package com.dralatix.conference.social.model;

import android.databinding.Bindable;

import com.dralatix.conference.social.service.QMSocialNetworkHelper;
import com.dralatix.core.database.QMObject;

public class QMSocialCommentObject extends QMObject {


    /**
     * Social action of this comment, exposed only through getAction; this class has no setter for
     * it.
     */
    private QMSocialNetworkHelper.SocialAction action;

    public static final String COMMENT_ATTENDEE_ID = "attendeeId";
    public static final String COMMENT_TIME = "time";
    public static final String COMMENT = "comment";
    /**
     * String keys for the comment fields; the comment's object id uses the key "id".
     */
    public static final String COMMENT_OBJECT_ID = "id";

    private String id;
    private String comment;
    private String attendeeId;
    private String time;
    private String targetComponent;
    private String targetId;

    public QMSocialCommentObject() {
        id = "";
        comment = "";
        attendeeId = "";
        time = "";
        targetComponent = "";
        targetId = "";
    }

    public String getStringId() {
        return id;
    }

    @Bindable
    public String getComment() {
        return comment;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    @Bindable
    public String getTime() {
        return time;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetComponent() {
        return targetComponent;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Calls the inherited notifyChange so bound views showing the comment refresh.
     */
    public void setComment(String comment) {
        this.comment = comment;
        notifyChange();
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setTime(String time) {
        this.time = time;
        notifyChange();
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetComponent(String targetComponent) {
        this.targetComponent = targetComponent;
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public String getDbName() {
        return null;
    }

    public QMSocialNetworkHelper.SocialAction getAction() {
        return action;
    }

}
