/*
 * Checks the data update cycle against the backend. A full update fills ConferenceDB, and a data
 * file edited to a higher dataVersion comes through as an incremental update. An unchanged file is
 * reported as not found, and an unreachable backend as failed. Every update and swap event from
 * the bus is recorded as a string, so the exact sequence can be matched after each round.
 */
package com.dralatix.core.conference.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateFailedEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateNotFoundEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateProgressUpdateEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.events.OnDatabaseSwapCompleteEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QMDataUpdateManagerImplTest {

    /**
     * Holds progress entries, update type names, "not found", "failed" and "swapped", in arrival
     * order.
     */
    private final List<Object> events = new ArrayList<>();
    private final QMDBContext dbContext = new QMDBContext("atmiaeu17", "en");
    private QMQuickEvent event;
    private QMDatabaseManager databases;

    @Subscribe
    public void on(OnDataUpdateProgressUpdateEvent e) {
        events.add("progress " + e.progress);
    }

    @Subscribe
    public void on(OnDataUpdateCompleteEvent e) {
        events.add(e.updateType.name());
    }

    @Subscribe
    public void on(OnDataUpdateNotFoundEvent e) {
        events.add("not found");
    }

    @Subscribe
    public void on(OnDataUpdateFailedEvent e) {
        events.add("failed");
    }

    @Subscribe
    public void on(OnDatabaseSwapCompleteEvent e) {
        events.add("swapped");
    }

    @Before
    public void setUp() {
        StartChain.startUntil(MainDrawerActivity.class);
        event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        databases = event.getDatabaseManager();
        QMEventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        QMEventBus.getInstance().unregister(this);
    }

    /**
     * Clearing first keeps the events of an earlier round from ending the wait. The call returns
     * once the named event has been posted.
     */
    private void update(String last) throws Exception {
        events.clear();
        event.getDataUpdateManager().triggerUpdate();
        Backend.await(() -> events.contains(last));
    }

    /**
     * Returns null when no beacon row has that id.
     */
    private String beaconName(String beaconId) {
        Cursor c = databases.getQMDatabase(dbContext, "ConferenceDB")
                .runQuery("SELECT name FROM Beacons WHERE beaconId = ?", new String[]{beaconId});
        return c.getCount() == 0 ? null : c.getString(0);
    }

    @Test
    public void fullThenIncrementalUpdatesFillConferenceDBFromTheBackend() throws Exception {
        try (Backend backend = Backend.start()) {
            update(DataUpdateCheckUpdateType.full.name());
            // one progress step per table of the data file; the activity feed on screen swaps it in
            Backend.await(() -> events.contains("swapped"));
            // The regex demands at least one step between 0 and 100, then the completion, then the
            // swap. The failure message shows the whole list.
            assertTrue(events.toString(), events.toString().matches("\\[progress 0, (progress \\d+, )+progress 100, full, swapped]"));
            assertEquals("Hall A entrance", beaconName("b1"));

            // Bumping dataVersion from 1 to 2 and renaming the beacon makes the next update see
            // newer data and apply it incrementally.
            String data = new String(Files.readAllBytes(backend.getDataFile().toPath()), StandardCharsets.UTF_8);
            Files.write(backend.getDataFile().toPath(), data.replace("\"dataVersion\": 1", "\"dataVersion\": 2")
                    .replace("Hall A entrance", "Hall A, main entrance").getBytes(StandardCharsets.UTF_8));
            update(DataUpdateCheckUpdateType.incremental.name());
            assertEquals("Hall A, main entrance", beaconName("b1"));

            // The file still says version 2, so this round finds nothing new and stops after the
            // first progress step.
            update("not found");
            assertEquals("[progress 0, not found]", events.toString());
        }
        // Runs after the backend is closed, so the update can only end in the failed event.
        update("failed");
    }
}
