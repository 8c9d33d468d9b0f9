/*
 * Drives the container home screen that lists downloadable events. It covers the navigation bar's
 * selection colours, the events and about sections, a download that runs to 100 and opens the
 * event, a cancelled download, and an attempt without network. Each test sets the container and
 * bundled app ids, builds the activity and waits for the two event entries to appear. first() then
 * looks up views inside the first entry, which is Expo 18.
 */
package com.dralatix.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainerMainFragmentActivityTest {

    /**
     * Read once per test instance. home() writes the app ids into it, and the download test reads
     * the current event back from it.
     */
    private final QMMultiEventManager mEvents = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager();
    private ContainerMainFragmentActivity mHome;

    /**
     * Opens a container app's home and waits for the stand-in's events.
     */
    private void home() throws Exception {
        mEvents.setAppIds("dralatixevents", "atmiaeu17");
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        mHome = Robolectric.buildActivity(ContainerMainFragmentActivity.class).setup().get();
        // Two children means both events are listed. Polling covers the time the list takes to
        // load from the backend.
        Backend.await(() -> ((ViewGroup) content()).getChildCount() == 2);
    }

    /**
     * The section view currently placed in the fragment container.
     */
    private View content() {
        return ((ViewGroup) mHome.findViewById(R.id.fragmentContent)).getChildAt(0);
    }

    /**
     * The view of the first event's button.
     */
    private View first(int id) {
        return ((ViewGroup) content()).getChildAt(0).findViewById(id);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        StartChain.visibleText(view, texts);
        return texts;
    }

    @Test
    public void theBarColoursTheSelectedSectionAndTheEventsSectionListsTheEvents() throws Exception {
        try (Backend backend = Backend.start()) {
            home();
            ViewGroup bar = (ViewGroup) mHome.findViewById(R.id.containerNavigationBar);
            TextView events = (TextView) bar.getChildAt(0);
            TextView about = (TextView) bar.getChildAt(1);
            // Expected colours as [selected, unselected]: the parsed colour #1A237E for the chosen
            // section and the resource colour for the other.
            List<Integer> colours = Arrays.asList(Color.parseColor("#1A237E"), mHome.getResources().getColor(R.color.button_unselected_color));
            assertEquals(colours, Arrays.asList(events.getCurrentTextColor(), about.getCurrentTextColor()));
            // Visible texts of the whole window, in order: the two download buttons, then the
            // bar's two labels.
            assertEquals(Arrays.asList("Download Expo 18", "Download Summit 18", "Events", "About"), texts(bar.getRootView()));

            about.performClick();
            // The same list is compared in swapped order, so the colours moved with the click.
            assertEquals(colours, Arrays.asList(about.getCurrentTextColor(), events.getCurrentTextColor()));
            assertEquals(Arrays.asList("All our events in one app."), texts(content()));
        }
    }

    @Test
    public void aFinishedDownloadOpensTheEventsMainDrawer() throws Exception {
        try (Backend backend = Backend.start()) {
            home();
            first(R.id.qmButton).performClick();
            assertTrue(first(R.id.downloadProgressBar).isShown() && first(R.id.downloadCancelButton).isShown());
            assertFalse(first(R.id.qmButton).isShown());
            // A queued activity start marks the end of the download.
            Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(100, ((ProgressBar) first(R.id.downloadProgressBar)).getProgress());
            // Follows each started activity in turn until the event's main drawer is reached.
            Activity screen = StartChain.next(mHome);
            while (!(screen instanceof MainDrawerActivity)) {
                screen = StartChain.next(screen);
            }
            assertEquals("Expo 18", mEvents.getCurrentQuickEvent().getAppShortName());
        }
    }

    @Test
    public void cancelStopsTheDownloadAndOfflineTheProgressStaysHidden() throws Exception {
        try (Backend backend = Backend.start()) {
            home();
            first(R.id.qmButton).performClick();
            first(R.id.downloadCancelButton).performClick();
            assertTrue(first(R.id.qmButton).isShown() && !first(R.id.downloadProgressBar).isShown());
            // The pause and the looper idle give any download work still in flight a chance to
            // report. Even so, the progress stays 0 and nothing is installed or started.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ProgressBar) first(R.id.downloadProgressBar)).getProgress());
            assertFalse(mHome.appUpgradeInfo.isInstalled("expo18"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // Removing the active network makes the next click show the Wi-Fi alert instead of
            // starting a download.
            shadowOf((ConnectivityManager) mHome.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            first(R.id.qmButton).performClick();
            assertTrue(first(R.id.qmButton).isShown() && !first(R.id.downloadProgressBar).isShown());
            assertEquals(mHome.getString(R.string.ALERT_WIFI), ShadowToast.getTextOfLatestToast());
        }
    }
}
