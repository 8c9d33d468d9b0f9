/*
 * Maps one row of the Announcements table in ConferenceDB. Column names are kept as constants, so
 * queries such as the DAO's listing can use them. The getters read those columns through the data
 * mapper of the base class. The five constructors match the DAO's init overloads: a new row, a
 * cursor's current row, a cursor position, an object id or a row id.
 */
package com.dralatix.conference.announcements.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * One row of the Announcements table of the ConferenceDB.
 */
public class QMAnnouncement extends QMObject {

    /**
     * Both names are returned by the overrides below and are also used by the DAO to build its
     * query, so changing one changes both.
     */
    public static final String DB_NAME = "ConferenceDB";
    public static final String TABLE_NAME = "Announcements";

    /**
     * Each annotation records the column's value type next to its name.
     */
    @QMTestColumn(type = String.class)
    public static final String AnnouncementId = "announcementId";
    @QMTestColumn(type = String.class)
    public static final String Title = "title";
    @QMTestColumn(type = String.class)
    public static final String ImageUrl = "imageUrl";
    @QMTestColumn(type = String.class)
    public static final String Description = "description";
    /**
     * Stored as an Integer but read through getBoolean, so the feed's pin check depends on how the
     * mapper turns the number into a boolean.
     */
    @QMTestColumn(type = Integer.class)
    public static final String Pinned = "pinned";
    /**
     * Stored as text. The DAO sorts on these strings directly, and the feed parses them for
     * priority.
     */
    @QMTestColumn(type = String.class)
    public static final String AnnouncementDate = "announcementDate";
    /**
     * Time text whose length varies, such as "9:30" or "10:05". That is why the DAO sorts on its
     * length before its value.
     */
    @QMTestColumn(type = String.class)
    public static final String AnnouncementTime = "announcementTime";

    public QMAnnouncement(QMDBContext context, QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMAnnouncement(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMAnnouncement(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMAnnouncement(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMAnnouncement(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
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

    public String getTitle() {
        return getDataMapper().getString(Title);
    }

    public String getImageUrl() {
        return getDataMapper().getString(ImageUrl);
    }

    public String getDescription() {
        return getDataMapper().getString(Description);
    }

    public boolean isPinned() {
        return getDataMapper().getBoolean(Pinned);
    }

    public String getDate() {
        return getDataMapper().getString(AnnouncementDate);
    }

    public String getTime() {
        return getDataMapper().getString(AnnouncementTime);
    }
}
