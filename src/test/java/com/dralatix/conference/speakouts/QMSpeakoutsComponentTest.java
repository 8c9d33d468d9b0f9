/*
 * Tests the speak outs component against a local Backend that is started before each test and
 * closed after it. setUp opens the drawer's Speak Outs entry and waits for the two speak outs the
 * Backend returns. The instance also listens on the event bus for report inserts and completed
 * database swaps. Helpers build row views from the adapter, read the stored update timestamp, post
 * through the menu's post screen and tap rows. The tests cover ordering, refreshing since the
 * timestamp, the reset a swap causes, the empty state, posting, reporting versus deleting, and the
 * post-login refresh chain.
 */
package com.dralatix.conference.speakouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.speakouts.dao.SpeakOutDAO;
import com.dralatix.conference.speakouts.event.QMSpeakOutDidUpdateEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportInsertedEvent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.events.OnDatabaseSwapCompleteEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.QMDataRefreshEventDispatcher;
import com.dralatix.utility.QMSPManagerImpl;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class QMSpeakoutsComponentTest {

    /**
     * Counts report inserts, so a test can show that a second report of the same speak out adds
     * none.
     */
    private int inserted;
    /**
     * Set when any database swap completes; the pull test waits on it together with the table's
     * contents.
     */
    private boolean swapped;
    private Backend backend;
    private MainDrawerActivity drawer;
    private QMQuickEvent event;
    private QMSpeakoutsComponent speakouts;
    private SpeakOutDAO dao;

    @Subscribe
    public void on(QMSpeakOutReportInsertedEvent e) {
        inserted++;
    }

    @Subscribe
    public void on(OnDatabaseSwapCompleteEvent e) {
        swapped = true;
    }

    @Before
    public void setUp() throws Exception {
        // Started before the app so that startup, and the refresh when Speak Outs is shown, run
        // against it.
        backend = Backend.start();
        drawer = StartChain.startUntil(MainDrawerActivity.class);
        event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        speakouts = (QMSpeakoutsComponent) event.getQMComponentsByKey().get("speakouts");
        dao = speakouts.getSpeakOutDAO();
        // Registered before the entry is opened, so no insert or swap event from the first refresh
        // is missed.
        QMEventBus.getInstance().register(this);
        StartChain.openEntry(drawer, "Speak Outs");
        Backend.await(() -> list().getCount() == 2); // the speak outs refresh when shown
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters from the shared bus instance so this test object gets no events after its
        // test ends.
        QMEventBus.getInstance().unregister(this);
        backend.close();
    }

    private ListView list() {
        // Looks up the list in whatever fragment is now in the content container, so it follows
        // the entry opened last.
        return (ListView) drawer.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getView().findViewById(R.id.listView);
    }

    private TextView row(int position, int id) {
        // Builds a fresh row view from the adapter instead of reading the child on screen.
        return list().getAdapter().getView(position, null, list()).findViewById(id);
    }

    private long stamp() {
        // Returns -1 when no timestamp is stored, which is how the tests detect a reset.
        return new QMSPManagerImpl(drawer).getLongSharedPreferences("speakoutLastpUpdateTimeStamp", -1);
    }

    private Activity send(String message) {
        // The menu item opens the post screen as a new activity, which StartChain.next returns.
        shadowOf(drawer).clickMenuItem(R.id.speakoutPost);
        Activity post = StartChain.next(drawer);
        ((EditText) post.findViewById(R.id.speakoutMessage)).setText(message);
        post.findViewById(R.id.speakoutSend).performClick();
        return post;
    }

    private void tap(int position) {
        // Passes the position and the adapter's id for it; the idle then runs whatever the click
        // posted.
        list().performItemClick(null, position, list().getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstRefreshesSinceTheStoredTimestampASwapResetsATapOpensPublishedAuthors() throws Exception {
        assertEquals("Where is the coffee?", row(0, R.id.textView2).getText().toString());
        assertEquals("Great keynote on cash recycling!", row(1, R.id.textView2).getText().toString());
        // the full update brings the attendees; its swap resets the speak outs
        event.getDataUpdateManager().triggerUpdate();
        // The swap is repeated until the stored timestamp reads -1, the sign that the swap reset
        // the speak outs.
        Backend.await(() -> {
            event.getDatabaseManager().swapDatabase(new QMDBContext("atmiaeu17", "en"));
            return stamp() == -1;
        });
        // The reset also empties the speak out table.
        assertFalse(dao.hasSpeakOuts());

        StartChain.openEntry(drawer, "Speak Outs");
        // Reopening the entry refreshes again, which brings both speak outs back.
        Backend.await(() -> list().getCount() == 2);
        tap(0); // by Ben, who is not published
        // No activity is started for an author who is not published.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(1);
        // The published author's detail is shown in the drawer's own views.
        assertEquals("Anna Keller", ((TextView) drawer.findViewById(R.id.textView1)).getText().toString());

        // With the table emptied but the timestamp kept, the refresh asks only for newer speak
        // outs. None arrive, yet the stored timestamp is still updated to the value checked below.
        dao.deleteAll();
        boolean[] done = {false};
        // The callback's two arguments are ignored; only its call marks the refresh as done.
        speakouts.refresh((o, e) -> done[0] = true);
        Backend.await(() -> done[0]);
        assertFalse(dao.hasSpeakOuts());
        assertEquals(1500000600L, stamp());
    }

    @Test
    public void aPullFetchesAfterItsSwapAndAnEmptyListShowsTheProvidersTitleMessageAndPlaceholder() throws Exception {
        StartChain.openEntry(drawer, "Activity Feed");
        ((SwipeRefreshLayout.OnRefreshListener) drawer.getSupportFragmentManager().findFragmentById(R.id.fragmentContent)).onRefresh();
        // Waiting for both the swap and a filled table shows the speak outs were fetched after the
        // swap cleared them.
        Backend.await(() -> swapped && dao.hasSpeakOuts());
        StartChain.openEntry(drawer, "Speak Outs");
        assertEquals(2, list().getCount());

        dao.deleteAll();
        // Posting the update event while the table is empty makes the fragment show its empty
        // view.
        QMEventBus.getInstance().post(new QMSpeakOutDidUpdateEvent());
        TextView title = drawer.findViewById(R.id.empty);
        assertTrue(title.isShown());
        assertEquals("No speak outs yet", title.getText().toString());
        // Index 1 of the compound drawables is the top one, where the placeholder image sits.
        assertNotNull(title.getCompoundDrawables()[1]);
        assertEquals("Be the first to speak out.", ((TextView) drawer.findViewById(R.id.emptyDetailsView)).getText().toString());
    }

    @Test
    public void theMenuOpensThePostScreenWhoseSendPostsAndToasts() throws Exception {
        // A message of only a space is not sent, and the post screen stays open.
        assertFalse(send(" ").isFinishing());
        // Leading and trailing spaces are trimmed before sending, as the stored content below
        // shows.
        assertTrue(send(" Hello Dublin ").isFinishing());
        Backend.await(() -> "Your speak out was posted.".equals(ShadowToast.getTextOfLatestToast()));
        // The new speak out sits at index 2, after the two the Backend already held.
        assertEquals("Hello Dublin", backend.state().getJSONArray("speakOuts").getJSONObject(2).getString("content"));
        // With the Backend closed, the next send cannot reach it, and the test expects the offline
        // toast.
        backend.close();
        send("Anyone?");
        Backend.await(() -> ShadowToast.getTextOfLatestToast().startsWith("You are offline."));
    }

    @Test
    public void othersSpeakOutsAreReportedOnceOwnAreDeleted() throws Exception {
        // Gets a real token from the Backend's login call, so the report and the delete below go
        // out as signed-in user a1.
        var login = (HttpURLConnection) new URL("http://127.0.0.1:8765/rpc/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("{\"params\": [\"anna@example.org\", \"anna-pass\"]}".getBytes());
        // The \A delimiter makes Scanner return the whole response body as one token.
        String token = new JSONObject(new Scanner(login.getInputStream()).useDelimiter("\\A").next()).getString("authToken");
        event.getQMUserManager().signIn("a1", token, token);

        // Row 0 belongs to another user, so its action button reports it.
        row(0, R.id.textView4).performClick();
        Backend.await(() -> inserted == 1);
        assertEquals("s2", backend.state().getJSONArray("flags").getJSONObject(0).getString("id"));
        // Reporting the same id again through the bus adds no second insert.
        QMEventBus.getInstance().post(new QMSpeakOutReportEvent("s2"));
        assertEquals(1, inserted);

        // Row 1 is the signed-in user's own speak out, so its button deletes it. The list shrinks
        // to one and the Backend keeps the row with qmActive set to 0.
        row(1, R.id.textView4).performClick();
        Backend.await(() -> list().getCount() == 1);
        assertEquals(0, backend.state().getJSONArray("speakOuts").getJSONObject(0).getInt("qmActive"));
    }

    @Test
    public void thePostLoginRefreshFetchesThenPassesOn() throws Exception {
        // Clearing both the timestamp and the table makes the refresh fetch everything.
        speakouts.resetLastUpdateTimestamp();
        dao.deleteAll();
        // null means the probe has not run yet; true or false records whether speak outs were
        // stored when it ran.
        Boolean[] refreshed = {null};
        // The probe records whether the speak outs were already stored when the refresh chain
        // reaches it.
        event.getQMComponentsByKey().put("next", new QMComponentBase(drawer, event) {
            @Override
            public void refresh(QMCallback callback) {
                refreshed[0] = dao.hasSpeakOuts();
            }
        });
        // Starting the dispatcher runs the event's refresh chain; the probe has to be reached
        // after the speak outs component passes on.
        QMDataRefreshEventDispatcher.getInstance().start(event);
        Backend.await(() -> refreshed[0] != null);
        assertTrue(refreshed[0]);
    }
}
