/*
 * Exercises the database layer through the app's manager on a per-event, per-locale UserInfoDB. It
 * covers inserts, replaces, updates and deletes on the SpeakOuts table, transactions, behaviour on
 * bad SQL and after close, and the swap of a staged database file into place. Each test takes its
 * database from the manager in setUp, and content() reads rows back through runQuery, so every
 * write is checked by a real query. The swap test also reaches into the manager's file manager and
 * swap indicator fields, which share the manager's package.
 */
package com.dralatix.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.dralatix.application.QMApplication;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.events.OnDatabaseSwapCompleteEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QMDatabaseTest {

    /**
     * The event id and locale that pick which database file the manager opens.
     */
    private final QMDBContext dbContext = new QMDBContext("event1", "en");
    private QMDatabaseManagerImpl manager;
    private QMDatabase db;

    @Before
    public void setUp() {
        manager = (QMDatabaseManagerImpl) ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getDBManager();
        db = manager.getQMDatabase(dbContext, "UserInfoDB");
    }

    /**
     * Builds a SpeakOuts row from its key and text.
     */
    private ContentValues speakOut(String id, String content) {
        ContentValues values = new ContentValues();
        values.put("speakoutId", id);
        values.put("content", content);
        return values;
    }

    /**
     * Reads the content column for one key, or null when no row matches, and closes the cursor
     * afterwards.
     */
    private String content(String id) {
        Cursor c = db.runQuery("SELECT content FROM SpeakOuts WHERE speakoutId = ?", new String[]{id});
        String value = c.getCount() == 0 ? null : c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void writesReachTheSchemaCreatedDatabaseAndStayPerContext() throws Exception {
        assertNotEquals(-1, db.insert("SpeakOuts", null, speakOut("s1", "hello")));
        assertEquals("hello", content("s1"));
        // Replace on an existing key overwrites the row instead of failing.
        db.replace("SpeakOuts", null, speakOut("s1", "again"));
        assertEquals("again", content("s1"));
        ContentValues changed = new ContentValues();
        changed.put("content", "edited");
        // update returns the number of changed rows: 1 for the existing key, 0 when nothing
        // matches, and -1 when the where clause names a column that does not exist.
        assertEquals(1, db.update("SpeakOuts", changed, "speakoutId = ?", new String[]{"s1"}));
        assertEquals(0, db.update("SpeakOuts", changed, "speakoutId = ?", new String[]{"none"}));
        assertEquals(-1, db.update("SpeakOuts", changed, "noColumn = ?", new String[]{"x"}));
        assertEquals("edited", content("s1"));
        // the same database comes back; another locale has its own file
        assertTrue(db == manager.getQMDatabase(dbContext, "UserInfoDB"));
        // Same event with locale fr opens a separate file, so the row written above is not there.
        QMDatabase french = manager.getQMDatabase(new QMDBContext("event1", "fr"), "UserInfoDB");
        assertEquals(0, french.runQuery("SELECT * FROM SpeakOuts").getCount());
    }

    @Test
    public void failedInsertGivesMinusOneAndFailedReplaceThrows() throws Exception {
        ContentValues bad = new ContentValues();
        bad.put("noColumn", "x");
        // The two calls fail differently on an unknown column: insert reports -1, while replace
        // throws an exception whose message names the table.
        assertEquals(-1, db.insert("SpeakOuts", null, bad));
        try {
            db.replace("SpeakOuts", null, bad);
            throw new AssertionError("replace should throw");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("SpeakOuts"));
        }
        // the permit was released: writes still go through
        assertNotEquals(-1, db.insert("SpeakOuts", null, speakOut("s2", "ok")));
    }

    @Test
    public void deleteKeepsAQuotedKeyInsideTheLiteral() throws Exception {
        db.insert("SpeakOuts", null, speakOut("O'Brien", "quoted"));
        db.insert("SpeakOuts", null, speakOut("other", "kept"));
        // Takes the column and the raw key separately. The apostrophe in the key must stay part of
        // the matched value, so only that row goes and "other" stays.
        db.delete("SpeakOuts", "speakoutId", "O'Brien");
        assertEquals(null, content("O'Brien"));
        assertEquals("kept", content("other"));
    }

    @Test
    public void transactionsCommitOnlyWhenMarkedSuccessful() throws Exception {
        db.beginTransaction();
        assertTrue(db.inTransaction());
        db.insert("SpeakOuts", null, speakOut("t1", "rolled back"));
        // Ending without setTransactionSuccessful rolls the insert back.
        db.endTransaction();
        assertFalse(db.inTransaction());
        assertEquals(null, content("t1"));

        db.beginTransaction();
        db.insert("SpeakOuts", null, speakOut("t2", "committed"));
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals("committed", content("t2"));
    }

    @Test
    public void badOrClosedQueriesGiveAnEmptyCursorAndReopenAfterClose() throws Exception {
        // A query on a missing table does not throw. It gives an empty cursor whose first column
        // is _id.
        Cursor bad = db.runQuery("SELECT * FROM NoSuchTable");
        assertEquals(0, bad.getCount());
        assertEquals("_id", bad.getColumnNames()[0]);
        db.insert("SpeakOuts", null, speakOut("c1", "before close"));
        db.close();
        assertFalse(db.inTransaction());
        // Queries on the closed handle also come back empty rather than throwing.
        assertEquals(0, db.runQuery("SELECT * FROM SpeakOuts", new String[0]).getCount());
        // the manager opens a closed database again, without running the schema twice
        QMDatabase reopened = manager.getQMDatabase(dbContext, "UserInfoDB");
        assertTrue(reopened.isOpen());
        // The row inserted before close is still there, one row in all.
        assertEquals(1, reopened.runQuery("SELECT * FROM SpeakOuts").getCount());
    }

    @Test
    public void swapPutsTheNewDatabaseInPlaceOnlyWhenMarked() throws Exception {
        db.insert("SpeakOuts", null, speakOut("old", "old"));
        // The swap source is built by writing a database under a throwaway staging context,
        // closing it, and moving its file to the path the manager reads as the new database for
        // dbContext.
        QMDatabaseFileManager files = manager.databaseFileManager;
        File newFile = files.getNewDatabaseFile(dbContext, "UserInfoDB");
        QMDatabase staging = manager.getQMDatabase(new QMDBContext("staging", "en"), "UserInfoDB");
        staging.insert("SpeakOuts", null, speakOut("new", "new"));
        staging.close();
        File stagingFile = files.getDatabaseFile(new QMDBContext("staging", "en"), "UserInfoDB");
        assertTrue(stagingFile.renameTo(newFile));

        final List<OnDatabaseSwapCompleteEvent> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(OnDatabaseSwapCompleteEvent event) {
                events.add(event);
            }
        };
        QMEventBus.getInstance().register(listener);
        try {
            // Without the swap flag set, swapDatabase leaves the old data in place and posts no
            // event.
            manager.swapDatabase(dbContext);
            assertTrue(events.isEmpty());
            assertEquals("old", content("old"));

            manager.swapDatabaseIndicator.setSwapNeeded(dbContext, true);
            manager.swapDatabase(dbContext);
            assertEquals(1, events.size());
            assertEquals(dbContext, events.get(0).qmContext);
            QMDatabase swapped = manager.getQMDatabase(dbContext, "UserInfoDB");
            Cursor c = swapped.runQuery("SELECT speakoutId FROM SpeakOuts");
            assertEquals(1, c.getCount());
            assertEquals("new", c.getString(0));
            // The staged file is used up by the swap, so no file remains at its path.
            assertFalse(newFile.exists());
        } finally {
            QMEventBus.getInstance().unregister(listener);
        }
    }
}
