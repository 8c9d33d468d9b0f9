package com.dralatix.conference.social.service;

import android.content.Context;

import com.dralatix.conference.social.model.QMSocialCommentObject;
import com.dralatix.conference.social.model.QMSocialStatusObject;

import java.util.List;
import java.util.Map;

/**
 * The social requests of the backend; each waits for the answer, so not on the main thread.
 */
public interface QMSocialNetworkHelper {

    /**
     * What a social event does to its object.
     */
    enum SocialAction {
        Like, Unlike, Comment
    }

    void submitEvent(Context context, String target, String id, SocialAction action, String comment);

    /** By object id; null when the request failed. */
    Map<String, QMSocialStatusObject> getSocialStatus(String target, List<String> ids);

    List<QMSocialCommentObject> getComments(String target, String id);
}
