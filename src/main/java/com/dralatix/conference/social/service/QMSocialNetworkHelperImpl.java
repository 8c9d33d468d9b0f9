/*
 * Performs the social requests as synchronous RPC calls on top of the asynchronous network
 * manager. Every public method goes through call, which builds a body of the user's auth token
 * followed by the given params, sends it, and blocks on a CountDownLatch until the callback fires.
 * The answer is the parsed result, or an empty JSONObject when the request failed or the result
 * was not JSON. submitEvent sends a Social event assembled by QMSocialEvent and ignores the
 * answer. getSocialStatus and getComments read one array out of the answer, and type turns a
 * target component name into its ComponentType.
 */
package com.dralatix.conference.social.service;

import static com.dralatix.conference.social.model.QMSocialCommentObject.*;
import static com.dralatix.conference.social.model.QMSocialStatusObject.*;

import android.content.Context;

import com.dralatix.conference.social.model.QMSocialCommentObject;
import com.dralatix.conference.social.model.QMSocialEvent;
import com.dralatix.conference.social.model.QMSocialStatusObject;
import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.core.networking.NetworkCompletionBaseCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Sends the actions as Social events and reads what the backend counts from them.
 */
public class QMSocialNetworkHelperImpl extends BaseNetworkHelper implements QMSocialNetworkHelper {

    public QMSocialNetworkHelperImpl(QMQuickEvent quickEvent) {
        super(quickEvent);
    }

    @Override
    public void submitEvent(Context context, String target, String id, SocialAction action, String comment) {
        QMSocialEvent event = new QMSocialEvent(mQuickEvent);
        // The four params go in this order: base event, event source, event condition, extended
        // data.
        call(QMSocialEvent.METHOD_NAME, new JSONObject(event.getBaseEvent(context, QMSocialEvent.CategoryValue.Social)),
                new JSONObject(event.getEventSource(target, id, action.name())), new JSONObject(event.getEventCondition(action.name())),
                new JSONObject(action == SocialAction.Comment
                        ? event.getExtendedDataForComments("Social", "String", UUID.randomUUID().toString(), comment, action)
                        : event.getExtendedData("Social", "String", action.name())));
    }

    @Override
    public Map<String, QMSocialStatusObject> getSocialStatus(String target, List<String> ids) {
        // A failed call yields the empty object, which has no SocialStatus array, so rows is null.
        JSONArray rows = call("getSocialStatus", type(target), new JSONArray(ids)).optJSONArray("SocialStatus");
        // Null is returned only when the array is absent; an empty array gives an empty map.
        Map<String, QMSocialStatusObject> map = rows == null ? null : new HashMap<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            // The opt getters fall back to "", 0 or false for missing keys, so a sparse row still
            // yields a status.
            QMSocialStatusObject status = new QMSocialStatusObject(row.optString(OBJECT_ID));
            status.setLikeCount(row.optInt(LIKE_COUNT));
            status.setCommentCount(row.optInt(COMMENT_COUNT));
            status.setLikeStatus(row.optBoolean(LIKE_STATUS));
            // Rows are keyed by object id, so a repeated id keeps the later row.
            map.put(status.getObjectId(), status);
        }
        return map;
    }

    @Override
    public List<QMSocialCommentObject> getComments(String target, String id) {
        // Unlike getSocialStatus, a failure here gives an empty list, never null.
        JSONArray rows = call("getComments", type(target), id).optJSONArray("Comments");
        List<QMSocialCommentObject> comments = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            QMSocialCommentObject comment = new QMSocialCommentObject();
            comment.setId(row.optString(COMMENT_OBJECT_ID));
            comment.setComment(row.optString(COMMENT));
            comment.setAttendeeId(row.optString(COMMENT_ATTENDEE_ID));
            comment.setTime(row.optString(COMMENT_TIME));
            comments.add(comment);
        }
        return comments;
    }

    /** The component type that names the target's objects in the events, e.g. "Photo". */
    private String type(String target) {
        // The source is built with null id and action only to read its ComponentType entry.
        return new QMSocialEvent(mQuickEvent).getEventSource(target, null, null).get("ComponentType");
    }

    /** Sends the user's token and params; the answer, empty when the request failed. */
    private JSONObject call(String method, Object... params) {
        QPJsonRequestBody.Builder body = new QPJsonRequestBody.Builder(method).add(mUserManager.getUserAuthenticationToken()).redact();
        for (Object param : params) {
            body.add(param);
        }
        // A one-element array lets the callback lambda replace the answer, because captured locals
        // must be effectively final.
        JSONObject[] answer = {new JSONObject()};
        CountDownLatch latch = new CountDownLatch(1);
        mQuickEvent.getNetworkManager().callRPCMethodName(mQuickEvent.getRPCUrl(method), new NetworkContext(), body.build(),
                getBaseQPHeaders(), (headers, result, e) -> {
                    try {
                        // On a network error, the empty object is kept.
                        answer[0] = e == null ? new JSONObject(result) : answer[0];
                    } catch (JSONException x) {
                        // not an answer
                    }
                    // The latch is released before the base callback's done runs, so the waiting
                    // thread may resume before that handling finishes.
                    latch.countDown();
                    return new NetworkCompletionBaseCallback(mUserManager).done(headers, result, e);
                });
        try {
            // await has no timeout: the calling thread stays blocked until the callback fires or
            // the thread is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method returns whatever answer holds, usually
            // the empty object.
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }
}
