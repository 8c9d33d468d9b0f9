/*
 * DAO over the events table of the ConferenceDB. The five init overloads wrap QMEvent's
 * constructors with this DAO's context and database manager. The listing and popular queries
 * return cursors of active rows in schedule order, and getSpeakers runs a raw join to build an
 * event's speaker list.
 */
package com.dralatix.conference.events.dao;

import android.database.Cursor;

import com.dralatix.conference.events.model.QMEvent;
import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the events (sessions) of the ConferenceDB and their speakers.
 */
public class EventDAO extends QMBaseDAO<QMEvent> {

    public EventDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    @Override
    public QMEvent init() {
        return new QMEvent(getDbContext(), getDBManager());
    }

    @Override
    public QMEvent init(Cursor cursor) {
        return new QMEvent(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMEvent init(Cursor cursor, int position) {
        return new QMEvent(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMEvent init(String objectId) {
        return new QMEvent(getDbContext(), getDBManager(), objectId);
    }

    @Override
    public QMEvent init(long rowId) {
        return new QMEvent(getDbContext(), getDBManager(), rowId);
    }

    /**
     * By date and time ("H:mm": the shorter is earlier).
     */
    @Override
    public Cursor getListingData() {
        // Sorting by length first makes the text times chronological: "9:00" (4 characters) comes
        // before "10:00" (5), which plain text order would put after it.
        return createQuery(getDbContext(), QMEvent.DB_NAME)
                .setFrom(QMEvent.TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy("eventDate, length(startTime), startTime")
                .execute();
    }

    /**
     * A page of the popular events, by date and start time; a limit of 0 gives every row.
     */
    public Cursor getPopularEvents(int start, int limit) {
        QMDatabaseQuery query = createQuery(getDbContext(), QMEvent.DB_NAME)
                .setFrom(QMEvent.TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause("popular", "1")
                .setOrderBy("eventDate, length(startTime), startTime");
        // A limit of zero or below skips setLimit, so start is ignored as well and every matching
        // row comes back.
        if (limit > 0) {
            query.setLimit(start, limit);
        }
        return query.execute();
    }

    /**
     * The active speakers actively linked to the event, by last name.
     */
    public List<QMSpeaker> getSpeakers(String eventId) {
        // Speakers are reached through EventSpeakers by speakerId. Both the link row and the
        // speaker row must be active, and the event id is bound as a parameter rather than spliced
        // into the SQL.
        Cursor cursor = getDBManager().getQMDatabase(getDbContext(), QMEvent.DB_NAME).runQuery(
                "SELECT s.* FROM Speakers s JOIN EventSpeakers l USING (speakerId) WHERE l.eventId = ?"
                        + " AND l.qmActive = 1 AND s.qmActive = 1 ORDER BY lastName", new String[]{eventId});
        List<QMSpeaker> speakers = new ArrayList<>();
        // Each speaker reads its row by position from the same cursor, which is closed only after
        // the loop. When no row matches, the list is empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            speakers.add(new QMSpeaker(getDbContext(), getDBManager(), cursor, i));
        }
        cursor.close();
        return speakers;
    }
}
