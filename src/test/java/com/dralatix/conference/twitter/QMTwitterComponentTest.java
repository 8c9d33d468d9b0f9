/*
 * Drives the Twitter component end to end after app start. A full data update fills its tag list,
 * and then login, three paged searches over those tags and logout are checked against the
 * backend's answers. The test object subscribes itself to the event bus, so the login and logout
 * handlers record into events in the order the component posts them.
 */
package com.dralatix.conference.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.conference.twitter.event.TwitterOnLoginEvent;
import com.dralatix.conference.twitter.event.TwitterOnLogoutEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import twitter4j.Status;

@RunWith(RobolectricTestRunner.class)
public class QMTwitterComponentTest {

    /**
     * Tweet ids are offset by this base, and ids() subtracts it, so that id 900000000000000006
     * prints as 6.
     */
    private static final long BASE = 900000000000000000L;
    /**
     * Filled by the two bus handlers below while this object is registered.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void on(TwitterOnLoginEvent e) {
        events.add("login");
    }

    @Subscribe
    public void on(TwitterOnLogoutEvent e) {
        events.add("logout");
    }

    /**
     * Renders a page as its relative ids, such as "[6, 5, 3]", which keeps the assertions short.
     */
    private static String ids(List<Status> tweets) {
        return tweets.stream().map(s -> String.valueOf(s.getId() - BASE)).collect(Collectors.toList()).toString();
    }

    @Test
    public void afterLoginTheTagsTweetsComeInPagesNewestFirst() throws Exception {
        var activity = StartChain.startUntil(MainDrawerActivity.class);
        QMQuickEvent event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        QMTwitterComponent twitter = (QMTwitterComponent) event.getQMComponentsByKey().get(QMTwitterComponent.getComponentKey());
        QMEventBus.getInstance().register(this);
        ArrayList<String> tags;
        try (Backend backend = Backend.start()) {
            event.getDataUpdateManager().triggerUpdate();
            // the full update's database is swapped in once it is written
            Backend.await(() -> {
                // The swap is retried on each poll because the new database may not be written
                // yet. Polling ends once the tag list is no longer empty.
                event.getDatabaseManager().swapDatabase(new QMDBContext(event.getAppId(), "en"));
                return !twitter.getTwitterDAO().getListTwitterTags().isEmpty();
            });
            tags = twitter.getTwitterDAO().getListTwitterTags();
            assertEquals("[#ATMIAEU17, #ATMIA]", tags.toString());

            assertTrue(twitter.isTwitterLoginRequired());
            twitter.login(activity);
            assertFalse(twitter.isTwitterLoginRequired());
            // A max id of -1 asks for the newest tweets. With a page size of 3, the first page
            // holds ids 6, 5 and 3, so id 4 is never returned.
            List<Status> page = twitter.refreshSynchronous(activity, tags, -1, 3, true);
            assertEquals("[6, 5, 3]", ids(page));
            assertEquals("anna: Bye #ATMIAEU17", page.get(0).getUser().getScreenName() + ": " + page.get(0).getText());
            // The next page asks for ids up to one below the oldest seen, 3 - 1 = 2, which yields
            // 2 and 1. Starting below 1 then gives an empty page, which ends the paging.
            assertEquals("[2, 1]", ids(twitter.refreshSynchronous(activity, tags, BASE + 3 - 1, 3, true)));
            assertEquals("[]", ids(twitter.refreshSynchronous(activity, tags, BASE + 1 - 1, 3, true)));

            twitter.logout();
            assertTrue(twitter.isTwitterLoginRequired());
            // Each handler fired exactly once, login before logout.
            assertEquals("[login, logout]", events.toString());
        }
        // a failed search gives no tweets
        assertEquals("[]", ids(twitter.refreshSynchronous(activity, tags, -1, 3, true)));
        // Unregisters so that later posts on the bus singleton no longer reach this instance's
        // list.
        QMEventBus.getInstance().unregister(this);
    }
}
