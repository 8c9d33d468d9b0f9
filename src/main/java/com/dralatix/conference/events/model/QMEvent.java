/*
 * Maps one row of the Events table in ConferenceDB to string accessors. Each getter reads a named
 * column through the inherited data mapper, so dates and times stay text and callers format them.
 * The five constructors only forward to QMObject, and the arguments pick the source: nothing, a
 * cursor, a cursor and position, an object id or a row id. getTableName and getDbName tell the
 * base class where that row lives.
 */
package com.dralatix.conference.events.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * A session of the Events table of the ConferenceDB (date "yyyy-MM-dd", times "H:mm").
 */
public class QMEvent extends QMObject {

    public static final String DB_NAME = "ConferenceDB";

    public static final String TABLE_NAME = "Events";

    /**
     * Only eventId has a constant and the QMTestColumn mark. The other getters name their columns
     * with inline literals, so renaming a column means changing those literals too.
     */
    @QMTestColumn(type = String.class)
    public static final String EventId = "eventId";

    public QMEvent(QMDBContext context, QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMEvent(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMEvent(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMEvent(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMEvent(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
        super(context, databaseManager, rowId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    public String getEventId() {
        return getDataMapper().getString(EventId);
    }

    public String getTitle() {
        return getDataMapper().getString("title");
    }

    /**
     * Returned exactly as stored; ScheduleFragment groups its headers by comparing these strings.
     */
    public String getEventDate() {
        return getDataMapper().getString("eventDate");
    }

    public String getStartTime() {
        return getDataMapper().getString("startTime");
    }

    public String getEndTime() {
        return getDataMapper().getString("endTime");
    }

    public String getLocation() {
        return getDataMapper().getString("location");
    }
}
