/*
 * Tests SpeakOutDAOImpl against the app's database manager for context event1 with language en. It
 * covers saving speak outs built from JSON, paging general speak outs newest first, replacing a
 * speak out saved again with the same id, deleting all rows, and rejecting a JSON field that has
 * no column.
 */
package com.dralatix.conference.speakouts.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.application.QMApplication;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.UnknownTableColumnException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeakOutDAOImplTest {

    private SpeakOutDAOImpl dao;

    @Before
    public void setUp() {
        dao = new SpeakOutDAOImpl(new QMContext("event1"), () -> "en", ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getDBManager());
    }

    /**
     * Attendee and content are built from the id, so s2 gives a-s2 and "text s2", which the checks
     * rely on.
     */
    private void save(String id, long sentTime, String tableReference) throws Exception {
        QMSpeakOut speakOut = dao.init();
        speakOut.setWithJSONObject(new JSONObject().put("speakoutId", id).put("attendeeId", "a-" + id)
                .put("content", "text " + id).put("sentTime", sentTime).put("tableReference", tableReference));
        speakOut.save();
    }

    @Test
    public void pagesGeneralSpeakOutsNewestFirst() throws Exception {
        assertFalse(dao.hasSpeakOuts());
        save("s1", 100, "");
        save("s2", 300, "");
        save("s3", 200, "");
        // The row whose tableReference is Events is left out of the general lists below, which
        // count only three rows.
        save("session", 400, "Events");
        assertTrue(dao.hasSpeakOuts());

        // Limit 1 with offset 1 skips the newest row (s2 at 300) and returns s3 at 200.
        Cursor page = dao.getAllGeneralSpeakOutsWithLimit(1, 1);
        assertEquals(1, page.getCount());
        assertEquals("s3", dao.init(page).getSpeakoutId());
        // Limit 5 still returns only the three general rows, ordered s2, s3, s1 by falling
        // sentTime.
        Cursor all = dao.getAllGeneralSpeakOutsWithLimit(5, 0);
        assertEquals(3, all.getCount());
        assertEquals("s2", dao.init(all, 0).getSpeakoutId());
        assertEquals("s1", dao.init(all, 2).getSpeakoutId());

        QMSpeakOut stored = dao.init("s2");
        assertEquals("a-s2", stored.getAttendeeId());
        assertEquals(300, stored.getSentTime());
        // A lookup by row id finds the same record as the lookup by speakout id.
        assertEquals("text s2", dao.init(stored.getId()).getContent());
    }

    @Test
    public void savingTheSameSpeakOutAgainReplacesIt() throws Exception {
        save("s1", 100, "");
        save("s1", 500, "");
        // The second save replaces the first rather than adding a row; a limit of 0 still returns
        // that row here.
        assertEquals(1, dao.getAllGeneralSpeakOutsWithLimit(0, 0).getCount());
        assertEquals(500, dao.init("s1").getSentTime());
    }

    @Test
    public void deleteAllEmptiesTheTable() throws Exception {
        save("s1", 100, "");
        save("session", 400, "Events");
        assertTrue(dao.deleteAll());
        assertFalse(dao.hasSpeakOuts());
        // The row with a tableReference is deleted as well, not only the general ones.
        assertFalse(dao.init("session").exists());
    }

    @Test(expected = UnknownTableColumnException.class)
    public void aFieldTheTableLacksIsRejected() throws Exception {
        // The table has no mood column, so setting from this JSON throws
        // UnknownTableColumnException.
        dao.init().setWithJSONObject(new JSONObject().put("speakoutId", "x").put("mood", "happy"));
    }
}
