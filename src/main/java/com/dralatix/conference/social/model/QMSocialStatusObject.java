/*
 * Observable like and comment status of one object; like count, like status and comment count are
 * bound to views through notifyPropertyChanged. A separate, unbound timestamp lets callers tell
 * stale copies apart through isExpired, with constants for new and modified stamps.
 */
package com.dralatix.conference.social.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class QMSocialStatusObject extends BaseObservable {

    private String objectId;
    private int likeCount;
    private int commentCount;
    private Boolean likeStatus;

    private long timeStamp;

    public static final String OBJECT_ID = "id";
    public static final String LIKE_COUNT = "likesCount";
    public static final String LIKE_STATUS = "status";
    public static final String COMMENT_COUNT = "commentsCount";

    public static final long NEW_TIMESTAMP = 0L;
    public static final long MODIFIED_TIMESTAMP = 1L;


    /**
     * Both constructors start the counts at zero, the status at false and the timestamp at
     * NEW_TIMESTAMP, sending notifications before any listener can be attached.
     */
    public QMSocialStatusObject() {
        setObjectId("");
        setLikeCount(0);
        setLikeStatus(false);
        setCommentCount(0);
        timeStamp = 0L;
    }

    public QMSocialStatusObject(String resourceId) {
        setObjectId(resourceId);
        setLikeCount(0);
        setLikeStatus(false);
        setCommentCount(0);
        timeStamp = 0L;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String mObjectId) {
        this.objectId = mObjectId;
    }

    @Bindable
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int mLikeCount) {
        this.likeCount = mLikeCount;
        // data binding id of likeCount
        notifyPropertyChanged(13);
    }

    @Bindable
    public boolean getLikeStatus() {
        return likeStatus;
    }

    /**
     * Stores a Boolean while getLikeStatus returns a primitive boolean, so passing null makes the
     * next getLikeStatus call throw on unboxing.
     */
    public void setLikeStatus(Boolean mLikeStatus) {
        this.likeStatus = mLikeStatus;
        // data binding id of likeStatus
        notifyPropertyChanged(14);
    }

    @Bindable
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int mCommentCount) {
        this.commentCount = mCommentCount;
        // data binding id of commentCount
        notifyPropertyChanged(4);
    }

    /**
     * Expired means not newer than the given stamp: a status stamped MODIFIED_TIMESTAMP (1) is
     * expired against 1, while one stamped 2 is not.
     */
    public boolean isExpired(long oldTimeStamp) {
        return this.timeStamp <= oldTimeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
