/*
 * Drives the schedule screen end to end under Robolectric. openSchedule starts the app at the main
 * drawer, runs one data update against a local Backend, swaps in the event's English database and
 * opens the Schedule entry, then keeps the date strip and the sticky-header list in fields.
 * state() reduces both views to one string: one mark per date, then the list's first visible
 * position. Each assertion therefore checks the strip and the list together. The tests read rows
 * and headers, move the active date by taps, scrolls and a touch, and open a speaker detail.
 */
package com.dralatix.conference.events.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.speakers.QMSpeakersComponent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The strip's clock follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dralatix.ui.widget")
public class ScheduleFragmentTest {

    /**
     * Set by the bus subscriber when the data update completes; openSchedule waits on it while the
     * Backend is up.
     */
    private boolean updated;
    private MainDrawerActivity drawer;
    private QMQuickEvent event;
    private ViewGroup dates;
    private StickyListHeadersListView list;

    /**
     * This instance is registered on the bus only around the update in openSchedule, so completion
     * events posted later do not reach it.
     */
    @Subscribe
    public void on(OnDataUpdateCompleteEvent e) {
        updated = true;
    }

    /**
     * Advances the main looper's clock by three seconds and runs every task that falls due in that
     * time, so posted layout, scroll and selection work settles before state is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void openSchedule() throws Exception {
        drawer = StartChain.startUntil(MainDrawerActivity.class);
        event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        // Registration must come before triggerUpdate, or the completion event could be posted
        // before a subscriber exists and the wait would never end.
        QMEventBus.getInstance().register(this);
        // The Backend stays up only for the update; it closes when the try block ends, before the
        // screen is opened.
        try (Backend backend = Backend.start()) {
            event.getDataUpdateManager().triggerUpdate();
            Backend.await(() -> updated);
        }
        QMEventBus.getInstance().unregister(this);
        // The screen opens only after the swap, so the schedule reads from the event's English
        // database context.
        event.getDatabaseManager().swapDatabase(new QMDBContext("atmiaeu17", "en"));
        StartChain.openEntry(drawer, "Schedule");
        // Lets the fragment finish its posted work so the strip and the list exist before they are
        // looked up.
        idle();
        dates = (ViewGroup) drawer.findViewById(R.id.horizontalListLayout);
        // The list is found by layout position: three parents up from the strip, then the second
        // child. Any change to that nesting breaks this lookup.
        list = (StickyListHeadersListView) ((ViewGroup) dates.getParent().getParent().getParent()).getChildAt(1);
    }

    /**
     * Collects the visible text under the view through StartChain.visibleText and returns the
     * list's toString, such as "[Mon, 30, Oct]".
     */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        StartChain.visibleText(view, texts);
        return texts.toString();
    }

    /**
     * The active date starred; the first event shown.
     */
    private String state() {
        // With three dates, the second one selected and the list at row 2, this yields "-*- 2".
        String state = "";
        for (int i = 0; i < dates.getChildCount(); i++) {
            state += dates.getChildAt(i).isSelected() ? "*" : "-";
        }
        return state + " " + list.getFirstVisiblePosition();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading the one on screen, so rows that are
     * scrolled out of view can still be read.
     */
    private CharSequence text(int position, int line) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(line)).getText();
    }

    @Test
    public void theScheduleShowsTheEventsByDateUnderAStripOfTheirDates() throws Exception {
        openSchedule();
        // In the expected strip the month appears only where it changes, and the year appears
        // once.
        assertEquals("[Mon, 30, Oct, 2017, Tue, 31, Wed, 1, Nov]", texts(dates));
        // With Robolectric's default clock the first date is active and the list starts at row 0.
        assertEquals("*-- 0", state());
        StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) list.getAdapter();
        String rows = "";
        for (int i = 0; i < list.getCount(); i++) {
            // A header is added only where the header id differs from the previous row's, so each
            // date's name comes right before its events.
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                rows += ((TextView) adapter.getHeaderView(i, null, list)).getText() + ": ";
            }
            rows += text(i, android.R.id.text1) + "; ";
        }
        assertEquals("Monday, October 30, 2017: Keynote; Recycling; Tuesday, October 31, 2017: Security; Fraud; "
                + "Wednesday, November 1, 2017: Mobile; Branches; ", rows);
        // Security's link is inactive
        assertEquals("Hall A\nBen Jones, Anna Smith", text(3, android.R.id.text2).toString().split(", ", 2)[1]);
        assertEquals("Hall B", text(2, android.R.id.text2).toString().split(", ", 2)[1]);
    }

    @Test
    public void todaysDateIsActiveAndTapsAndScrollsMoveTheActiveDate() throws Exception {
        // Pins the clock to noon on the second date, so that date is active on open and the list
        // starts at its first event, row 2.
        SystemClock.setCurrentTimeMillis(Timestamp.valueOf("2017-10-31 12:00:00").getTime());
        openSchedule();
        assertEquals("-*- 2", state());
        // A tap selects that chip and scrolls the list; the idle lets the scroll finish before the
        // check.
        dates.getChildAt(2).performClick();
        idle();
        assertEquals("--* 3", state());
        // Scrolling the list up by 200 pixels brings an earlier date's rows to the top, and the
        // strip's selection follows the list.
        list.getWrappedList().scrollListBy(-200);
        idle();
        assertEquals("-*- 2", state());
        list.getWrappedList().scrollListBy(-200);
        idle();
        assertEquals("*-- 0", state());
        // a touch that stops a tap's scroll short of its date hands the list back to the strip
        dates.getChildAt(2).performClick();
        // Running only four tasks leaves the tap's scroll unfinished, so the touch below lands in
        // the middle of it.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A down and an up at the same point and time make a touch with no movement, which stops
        // the scroll.
        long now = SystemClock.uptimeMillis();
        list.getWrappedList().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.getWrappedList().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // After the interrupted tap, scrolling the list moves the strip's selection again; the
        // expected "-*- 2" shows the strip follows the list, not the tapped date.
        list.getWrappedList().scrollListBy(-400);
        idle();
        assertEquals("-*- 2", state());
    }

    @Test
    public void aSpeakersDetailOpensByObjectId() throws Exception {
        openSchedule();
        // The speakers component is fetched by its own key, and its DAO builds the speaker with
        // object id sp1 for the detail intent.
        QMSpeakersComponent speakers = (QMSpeakersComponent) event.getQMComponentsByKey().get(QMSpeakersComponent.getComponentKey());
        drawer.startActivity(speakers.getDetailIntent(drawer, speakers.getSpeakerDAO().init("sp1")));
        // The detail's visible text is one string: name, company, an empty line, then the bio.
        assertEquals("[Anna Smith\nCash Corp\n\nCash expert.]", texts(StartChain.next(drawer).findViewById(R.id.fragmentContent)));
    }
}
