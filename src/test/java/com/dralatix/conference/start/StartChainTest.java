/*
 * Checks the app's start path and its About screen. The first test starts at the main drawer and
 * reads the installed event from the component graph: its id, an RPC URL, an empty SpeakOuts table
 * in the user database, and the drawer's last entry. The second opens About from that entry and
 * checks the loaded page. It then holds the toolbar for 1 and 3.5 seconds to show that only the
 * longer hold opens developer settings, whose text lists the app id, server URL and database path.
 */
package com.dralatix.conference.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.developer.QMDeveloperSettingsFragmentActivity;
import com.dralatix.qmactivity.QMAboutActivity;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Presses at one point, advances the main looper by the given time so any long-press timers
     * can fire, then releases.
     */
    private static void hold(android.view.View view, long millis) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The up event takes its time from the clock after idling, so the gesture lasts as long as
        // the hold.
        view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theLauncherInstallsTheEventAndReachesTheMainDrawer() {
        MainDrawerActivity drawer = StartChain.startUntil(MainDrawerActivity.class);
        QMApplicationComponent graph = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        QMQuickEvent event = graph.getMultiEventManager().getCurrentQuickEvent();
        assertEquals("atmiaeu17", event.getAppId());
        // The expected RPC URL is the server's rpc path followed by the method name.
        assertEquals("http://127.0.0.1:8765/rpc/getSpeakOuts", event.getRPCUrl("getSpeakOuts"));
        // the bundled event's databases were created from the shipped schema
        assertEquals(0, graph.getDBManager().getQMDatabase(new com.dralatix.core.data.QMDBContext("atmiaeu17", "en"), "UserInfoDB")
                .runQuery("SELECT * FROM SpeakOuts").getCount());
        assertNotNull(event.getQuickEventComponent().getNetworkManager());
        assertNotNull(event.getQMUserManager());
        ListView entries = (ListView) drawer.findViewById(R.id.drawerList);
        // About is the drawer's last entry, and the next test relies on that to open it.
        assertEquals("About", entries.getAdapter().getItem(entries.getAdapter().getCount() - 1));
    }

    /**
     * The about screen's own clock (System.currentTimeMillis) follows Robolectric's.
     */
    @Test
    @Config(instrumentedPackages = "com.dralatix.qmactivity")
    public void aboutShowsTheEventsPageAndOnlyALongHoldOpensTheDeveloperSettings() {
        MainDrawerActivity drawer = StartChain.startUntil(MainDrawerActivity.class);
        ListView entries = (ListView) drawer.findViewById(R.id.drawerList);
        // The last position is passed as both position and id.
        int about = entries.getAdapter().getCount() - 1;
        entries.performItemClick(null, about, about);
        Activity aboutScreen = StartChain.next(drawer);
        assertTrue(aboutScreen instanceof QMAboutActivity);
        // The About page's WebView is the content container's first child, and the data it loaded
        // must contain the event's name.
        assertTrue(shadowOf((WebView) ((android.view.ViewGroup) aboutScreen.findViewById(R.id.fragmentContent)).getChildAt(0))
                .getLastLoadDataWithBaseURL().data.contains("ATMIA EU 17"));

        android.view.View toolbar = aboutScreen.findViewById(R.id.toolbar);
        // A one-second hold starts no activity.
        hold(toolbar, 1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A 3.5-second hold opens the developer settings screen.
        hold(toolbar, 3500);
        Activity settings = StartChain.next(aboutScreen);
        assertTrue(settings instanceof QMDeveloperSettingsFragmentActivity);
        String text = ((TextView) settings.findViewById(R.id.developerSettingsText)).getText().toString();
        // Passing text as the message prints the whole settings text if any part is missing.
        assertTrue(text, text.contains("App id: atmiaeu17") && text.contains("Server URL: http://127.0.0.1:8765")
                && text.contains("en/ConferenceDB.sqlite"));
    }
}
