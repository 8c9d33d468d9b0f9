/*
 * Drives the activity feed on the main drawer screen against a local backend process. Before each
 * test, setUp starts the backend, walks the start chain to the drawer, triggers a data update and
 * waits until the update-complete event has arrived and the list shows event cards. The helpers
 * look up the feed's ListView from the content fragment on every call, so they follow the fragment
 * through navigation and restarts. The tests cover card order and paging, the source filter across
 * a restart, the progress dialog during a full update, photo hiding for unpublished authors, and
 * Twitter sign-in with card taps.
 */
package com.dralatix.conference.activityfeed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.gallery.dataSource.GalleryFeedItem;
import com.dralatix.conference.gallery.model.QMPhoto;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.conference.twitter.QMTwitterComponent;
import com.dralatix.core.conference.update.DataUpdateCheckUpdateType;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.qmactivity.detailwidget.widget.activityfeed.QMGalleryFeedWidget;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.ui.widget.DataSourceUIModel;
import com.dralatix.ui.widget.MultiSpinner;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedListFragmentTest {

    private Backend backend;
    private MainDrawerActivity drawer;
    private QMQuickEvent event;
    /**
     * Set by the bus subscriber below and polled by setUp's wait; it only flips once setUp has
     * registered this object on the bus.
     */
    private boolean updated;

    @Subscribe
    public void on(OnDataUpdateCompleteEvent e) {
        updated = true;
    }

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        drawer = StartChain.startUntil(MainDrawerActivity.class);
        event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        QMEventBus.getInstance().register(this);
        // the feed swaps in the full update, then reloads
        event.getDataUpdateManager().triggerUpdate();
        // The update flag alone can turn true before the reload, so the wait also needs EVENTS
        // cards to show that the reloaded list is in place.
        Backend.await(() -> updated && types().contains("EVENTS"));
    }

    @After
    public void tearDown() throws Exception {
        // The bus is a shared instance, so leaving this object registered would keep it receiving
        // events after the test ends.
        QMEventBus.getInstance().unregister(this);
        backend.close();
    }

    private ListView list() {
        // The fragment is looked up on each call rather than kept, because going to another page
        // and back, or restarting the drawer, puts a different fragment here.
        Fragment feed = drawer.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        return (ListView) feed.getView().findViewById(R.id.listView);
    }

    private FeedItem item(int position) {
        return (FeedItem) list().getAdapter().getItem(position);
    }

    private List<String> types() {
        List<String> types = new ArrayList<>();
        // The adapter counts footer rows, so they are taken off: 12 adapter items with one footer
        // give 11 types. With no adapter yet, the list stays empty and a caller's await simply
        // keeps polling.
        for (int i = 0; list().getAdapter() != null && i < list().getAdapter().getCount() - list().getFooterViewsCount(); i++) {
            types.add(item(i).getComponentType().name());
        }
        return types;
    }

    private void refreshSpeakOuts() throws Exception {
        ((com.dralatix.ui.widget.QMSwipeRefreshLayout) drawer.findViewById(R.id.swipe_container)).setRefreshing(true);
        // onRefresh is posted to the list's queue, so it runs on the main looper while await idles
        // it.
        list().post(() -> ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) drawer.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContent)).onRefresh());
        Backend.await(() -> types().contains("SPEAKOUTS"));
    }

    @Test
    public void cardsOfEverySourceComeInFeedOrderAndPageOnScroll() throws Exception {
        refreshSpeakOuts();
        // These 11 cards come from the backend's data file and show the order the sources are
        // merged in.
        assertEquals("[LOGOFEEDITEM, ANNOUNCEMENTS, TWITTER, EVENTS, EVENTS, ANNOUNCEMENTS, GALLERY, EVENTS, GALLERY, SPEAKOUTS, SPEAKOUTS]",
                types().toString());

        // 25 newer speak outs: pages of 20 in feed order while the list's end shows, until the sources run out
        for (int i = 0; i < 25; i++) {
            com.dralatix.conference.speakouts.QMSpeakoutsComponent speakouts =
                    (com.dralatix.conference.speakouts.QMSpeakoutsComponent) event.getQMComponentsByKey().get("speakouts");
            com.dralatix.conference.speakouts.model.QMSpeakOut speakOut = speakouts.getSpeakOutDAO().init();
            speakOut.setWithJSONObject(new JSONObject().put("speakoutId", "x" + i).put("attendeeId", "a1")
                    .put("content", "more " + i).put("sentTime", 1600000000 + i).put("tableReference", ""));
            speakOut.save();
        }
        // Posting this event makes the feed read the speak outs again, now including the 25 rows
        // saved above.
        QMEventBus.getInstance().post(new com.dralatix.conference.speakouts.event.QMSpeakOutReportInsertedEvent());
        // 36 is the 11 earlier cards plus the 25 new speak outs, all shown once paging has run
        // out.
        Backend.await(() -> types().size() == 36);
        for (int i = 1; i < 36; i++) {
            // Each card's priority must be at most the previous card's, which is the feed order.
            assertTrue(i + " " + types(), item(i - 1).getPriority() >= item(i).getPriority());
        }

        // Back from the pinned announcement's page shows the same feed, which still pages
        List<String> feed = types();
        // Position 1 is the pinned ANNOUNCEMENTS card; clicking its row opens an Html page in the
        // content container.
        list().getAdapter().getView(1, null, list()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getClass().getSimpleName().startsWith("Html"));
        drawer.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The feed must come back with the same cards, not a reload that starts from the first
        // page.
        assertEquals(feed, types());
        // A second reload after returning must still page up to 36, which shows paging survived
        // the back navigation.
        QMEventBus.getInstance().post(new com.dralatix.conference.speakouts.event.QMSpeakOutReportInsertedEvent());
        Backend.await(() -> types().size() == 36);
    }

    @Test
    public void theFilterDropsASourceForThisAttendeeAcrossRestarts() throws Exception {
        refreshSpeakOuts();
        MultiSpinner spinner = (MultiSpinner) drawer.findViewById(R.id.activityFeedSpinner);
        spinner.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sources = (ListView) popup.getContentView();
        int speakOuts = 0;
        // The popup's entries are searched by name, so the test does not depend on where SPEAKOUTS
        // sits in the list.
        while (!((DataSourceUIModel) sources.getAdapter().getItem(speakOuts)).getName().equals("SPEAKOUTS")) {
            speakOuts++;
        }
        // Clicking the entry unselects that source; the list must then drop speak outs but keep
        // event cards.
        sources.performItemClick(null, speakOuts, speakOuts);
        popup.dismiss();
        Backend.await(() -> !types().contains("SPEAKOUTS") && types().contains("EVENTS"));

        // A fresh start chain builds a new drawer, so SPEAKOUTS staying hidden shows the choice
        // was stored rather than held in the old screen.
        drawer = StartChain.startUntil(MainDrawerActivity.class);
        Backend.await(() -> types().contains("EVENTS"));
        assertFalse(types().contains("SPEAKOUTS"));
    }

    @Test
    public void aFullUpdatesSwapWaitsOffTheMainThreadUnderItsDialog() throws Exception {
        Fragment feed = drawer.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // The test holds the database manager's monitor while posting a full update and idling the
        // main looper. The "progress" fragment being added while the monitor is still held shows
        // the main thread did not wait on it. After release, the work can finish and the fragment
        // must be removed.
        synchronized (event.getDatabaseManager()) {
            QMEventBus.getInstance().post(new OnDataUpdateCompleteEvent(new QMDBContext("atmiaeu17", "en"), DataUpdateCheckUpdateType.full));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(feed.getChildFragmentManager().findFragmentByTag("progress").isAdded());
        }
        Backend.await(() -> feed.getChildFragmentManager().findFragmentByTag("progress") == null);
    }

    @Test
    public void anUnpublishedAuthorsPhotoIsNotShown() throws Exception {
        // Every attendee gets a photo URL, so a missing photo can only come from the unpublished
        // check.
        event.getDatabaseManager().getQMDatabase(new QMDBContext("atmiaeu17", "en"), "ConferenceDB")
                .execSQL("UPDATE Attendees SET attendeePhotoUrl = 'http://127.0.0.1/photo.png'");
        QMGalleryComponent gallery = (QMGalleryComponent) event.getQMComponentsByKey().get(QMGalleryComponent.getComponentKey());
        GalleryFeedItem<QMPhoto> card = new GalleryFeedItem<>(drawer, event, gallery.getGalleryDAO().init("p2")); // by Ben, who is not published
        // An anonymous subclass is used so that its field initializer reads mDataMapper from
        // inside the widget, right after the widget's constructor has run.
        assertNull(new QMGalleryFeedWidget<GalleryFeedItem<QMPhoto>>(drawer, event.getQMContext(), event.getLocaler(),
                event.getStyleSheet(), card, event.getQPicContext()) {
            Object photo = mDataMapper.getImageViewData(3).url;
        }.photo);
    }

    @Test
    public void twitterSignInReloadsAndTapsOpenTheirTargets() throws Exception {
        refreshSpeakOuts();
        ((QMTwitterComponent) event.getQMComponentsByKey().get("twitter")).login(drawer);
        // Before sign-in the only TWITTER card sat at index 2. Waiting until the first one lies
        // further down shows the feed reloaded, and -1 (no TWITTER card at all) keeps the wait
        // going.
        Backend.await(() -> types().indexOf("TWITTER") > 2);
        assertEquals(5, types().stream().filter("TWITTER"::equals).count());

        int speakOut = types().lastIndexOf("SPEAKOUTS"); // by Anna, who is published
        list().getAdapter().getView(speakOut, null, list()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping a published author's speak out opens that attendee's page in the content
        // container.
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getClass().getSimpleName().contains("Attendee"));
    }
}
