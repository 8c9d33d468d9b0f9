/*
 * Checks the gallery's like and comment buttons in one run against a local Backend. The steps are:
 * start at the main drawer, then update and swap in the event database until photo p1 exists, then
 * sign in as a1 and open Gallery. The test then likes the first photo and posts a sticker comment
 * through the dialog. Finally it checks the button counts and the like the Backend recorded in its
 * state.
 */
package com.dralatix.conference.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryListFragmentTest {

    private MainDrawerActivity drawer;

    /** The first photo's button. */
    private String button(int id) {
        // findViewById returns the first view with that id in the drawer's hierarchy, which is the
        // first photo's.
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    /**
     * The comments dialog shown last (earlier tests' screens may show progress dialogs too).
     */
    private static AlertDialog comments() {
        AlertDialog last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each AlertDialog replaces the previous candidate and other dialogs are skipped, so
            // the result is the last AlertDialog in shown order, or null if none was shown.
            last = dialog instanceof AlertDialog ? (AlertDialog) dialog : last;
        }
        return last;
    }

    @Test
    public void likesAndCommentsGoToTheStandInWhoseCountsTheListShows() throws Exception {
        try (Backend backend = Backend.start()) {
            drawer = StartChain.startUntil(MainDrawerActivity.class);
            QMQuickEvent event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
            event.getDataUpdateManager().triggerUpdate();
            // The swap is repeated on every check, so the lookup reads the data the update has
            // written so far until photo p1 appears.
            Backend.await(() -> {
                event.getDatabaseManager().swapDatabase(new QMDBContext("atmiaeu17", "en"));
                return ((QMGalleryComponent) event.getQMComponentsByKey().get("gallery")).getGalleryDAO().init("p1").exists();
            });
            // Signing in as attendee a1 before opening the screen makes the like and the comment
            // carry that user.
            event.getQMUserManager().signIn("a1", "token", "token");
            StartChain.openEntry(drawer, "Gallery");
            // The like button exists only after the list has loaded, so the click waits for the
            // view.
            Backend.await(() -> drawer.findViewById(R.id.socialLike) != null);
            drawer.findViewById(R.id.socialLike).performClick();
            // The label is checked right after the click, with no wait for a reply.
            assertEquals("Unlike (1)", button(R.id.socialLike));
            drawer.findViewById(R.id.socialComments).performClick();
            Backend.await(() -> comments() != null);
            AlertDialog dialog = comments();
            ((TextView) dialog.findViewById(android.R.id.edit)).setText("QM_WOW_0002");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // the comments open again with it
            Backend.await(() -> comments() != dialog);
            TextView comments = comments().findViewById(android.R.id.message);
            assertEquals("QM_WOW_0002\n", comments.getText().toString());
            // The first 11 characters, the length of the sticker code, must carry an ImageSpan
            // whose drawable was created from the matching resource.
            ImageSpan sticker = ((Spanned) comments.getText()).getSpans(0, 11, ImageSpan.class)[0];
            assertEquals(R.drawable.qm_wow_0002, shadowOf(sticker.getDrawable()).getCreatedFromResId());
            // the counts come again from the stand-in, which has the user's like
            Backend.await(() -> button(R.id.socialComments).equals("Comments (1)"));
            assertEquals("Unlike (1)", button(R.id.socialLike));
            // The first event in the Backend's state must be a like by a1, read from its UserID
            // and Condition fields.
            JSONObject like = backend.state().getJSONArray("events").getJSONObject(0);
            assertEquals("a1 Like", like.getJSONObject("base").getString("UserID") + " " + like.getJSONObject("condition").getString("Condition"));
        }
    }
}
