/*
 * Wires a row's like and comments buttons and shows a comments dialog for one object of the target
 * component. Likes are applied optimistically: the status object is changed in place and the row
 * rebound at once. The Like or Unlike event goes to the backend on a new thread that nobody waits
 * for. The comments button only posts a QMSocialCommentsInitEvent on the bus. showComments loads
 * comments on a background thread and builds the dialog on the UI thread; sending a comment posts
 * that event again once the submit call returns.
 */
package com.dralatix.conference.social;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.social.event.QMSocialCommentsInitEvent;
import com.dralatix.conference.social.model.QMEmojiSticker;
import com.dralatix.conference.social.model.QMSocialCommentObject;
import com.dralatix.conference.social.model.QMSocialStatusObject;
import com.dralatix.conference.social.service.QMSocialNetworkHelper;
import com.dralatix.conference.social.service.QMSocialNetworkHelper.SocialAction;
import com.dralatix.core.tools.bus.QMEventBus;

/**
 * The like and comment actions of a component's objects.
 */
public class SocialMenuHelper {

    private final QMSocialNetworkHelper mHelper;
    private final String mTarget;

    public SocialMenuHelper(QMSocialComponent social, String targetComponentName) {
        mHelper = social.getNetworkHelper();
        mTarget = targetComponentName;
    }

    /** The counts on row's like button (it toggles the like) and comments button. */
    public void bind(View row, QMSocialStatusObject status) {
        TextView like = row.findViewById(R.id.socialLike);
        // The current count is the format argument of whichever string matches the like state.
        like.setText(row.getContext().getString(status.getLikeStatus() ? R.string.social_unlike : R.string.social_like, status.getLikeCount()));
        like.setOnClickListener(v -> {
            // For example, status false with count 4 becomes true with count 5 and sends Like; a
            // second tap returns to false and 4 and sends Unlike.
            boolean liked = !status.getLikeStatus();
            status.setLikeStatus(liked);
            status.setLikeCount(status.getLikeCount() + (liked ? 1 : -1));
            // The local change stays whatever the backend answers; the request's result is not
            // read.
            new Thread(() -> mHelper.submitEvent(v.getContext(), mTarget, status.getObjectId(), liked ? SocialAction.Like : SocialAction.Unlike, null)).start();
            // Rebinding sets the new text and re-attaches both listeners over the same status
            // object.
            bind(row, status);
        });
        TextView comments = row.findViewById(R.id.socialComments);
        comments.setText(row.getContext().getString(R.string.social_comments, status.getCommentCount()));
        comments.setOnClickListener(v -> QMEventBus.getInstance().post(new QMSocialCommentsInitEvent(mTarget, status.getObjectId())));
    }

    /** A dialog of the object's comments (stickers as images) with a field to add one. */
    public void showComments(Activity activity, String id) {
        new Thread(() -> {
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (QMSocialCommentObject comment : mHelper.getComments(mTarget, id)) {
                String line = comment.getComment();
                text.append(line).append("\n");
                if (QMEmojiSticker.isTextASticker(line)) {
                    // After appending the line and a newline, the line spans [length -
                    // line.length() - 1, length - 1). For example, a 3-character line appended to
                    // 5 existing characters gives length 9 and a span of 5 to 8, which leaves the
                    // newline out of the image.
                    text.setSpan(new ImageSpan(activity, QMEmojiSticker.getEnum(line).getImageDrawable()), text.length() - line.length() - 1, text.length() - 1, 0);
                }
            }
            // The dialog and its field are created on the UI thread; only the network fetch ran in
            // the background.
            activity.runOnUiThread(() -> {
                EditText field = new EditText(activity);
                field.setId(android.R.id.edit);
                // The send runs on a new thread because submitEvent waits for the backend's
                // answer.
                new AlertDialog.Builder(activity).setMessage(text).setView(field).setPositiveButton(R.string.social_send, (dialog, button) -> new Thread(() -> {
                    mHelper.submitEvent(activity, mTarget, id, SocialAction.Comment, field.getText().toString());
                    // The event is posted after the submit returns, so a subscriber that reloads
                    // the comments can see the new one.
                    QMEventBus.getInstance().post(new QMSocialCommentsInitEvent(mTarget, id));
                }).start()).show();
            });
        }).start();
    }
}
