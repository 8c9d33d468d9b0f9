/*
 * Model of one row of UserInfoDB's SpeakOuts table: a message posted by an attendee. It is created
 * through the QMObject constructors and read through the data mapper. The declared columns are
 * speakoutId, attendeeId, content and sentTime. The first three are read as strings and sentTime
 * as a long. The static column names are shared with code that queries the table.
 */
package com.dralatix.conference.speakouts.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * One row of the SpeakOuts table of the UserInfoDB: a message posted by an attendee.
 */
public class QMSpeakOut extends QMObject {

    /**
     * The same UserInfoDB also holds MyFlaggedContent, where reported speak outs are recorded.
     */
    public static final String DB_NAME = "UserInfoDB";

    public static final String TABLE_NAME = "SpeakOuts";

    @QMTestColumn(type = String.class)
    public static final String SpeakoutId = "speakoutId";

    @QMTestColumn(type = String.class)
    public static final String AttendeeId = "attendeeId";

    @QMTestColumn(type = String.class)
    public static final String Content = "content";

    /**
     * sentTime is declared as Long and read with getLong, which returns a primitive long.
     */
    @QMTestColumn(type = Long.class)
    public static final String SentTime = "sentTime";

    public QMSpeakOut(QMDBContext context, QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMSpeakOut(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMSpeakOut(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMSpeakOut(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMSpeakOut(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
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

    /**
     * The id comes from the speakoutId column.
     */
    public String getSpeakoutId() {
        return getDataMapper().getString(SpeakoutId);
    }

    public String getAttendeeId() {
        return getDataMapper().getString(AttendeeId);
    }

    public String getContent() {
        return getDataMapper().getString(Content);
    }

    public long getSentTime() {
        return getDataMapper().getLong(SentTime);
    }
}
