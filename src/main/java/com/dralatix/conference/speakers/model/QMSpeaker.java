/*
 * Model of one row of ConferenceDB's Speakers table, created through the QMObject constructors and
 * read through the data mapper by column name. speakerId serves as the object id. The other
 * getters read firstName, lastName, company, biography and smallImageUrl. getFullName and
 * getInitials are derived from the two name columns.
 */
package com.dralatix.conference.speakers.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * One row of the Speakers table of the ConferenceDB.
 */
public class QMSpeaker extends QMObject {

    public static final String DB_NAME = "ConferenceDB";

    public static final String TABLE_NAME = "Speakers";

    /**
     * speakerId is declared to the column annotation as a String.
     */
    @QMTestColumn(type = String.class)
    public static final String SpeakerId = "speakerId";

    public QMSpeaker(QMDBContext context, QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMSpeaker(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMSpeaker(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMSpeaker(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMSpeaker(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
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

    public String getObjectId() {
        return getDataMapper().getString(SpeakerId);
    }

    public String getFirstName() {
        return getDataMapper().getString("firstName");
    }

    public String getLastName() {
        return getDataMapper().getString("lastName");
    }

    public String getFullName() {
        // String concatenation turns a null part into the text "null": first "Ann" with last null
        // gives "Ann null".
        return getFirstName() + " " + getLastName();
    }

    public String getInitials() {
        // Each name adds at most one character: "Ann" and "Lee" give "AL", while "Ann" with a null
        // or empty last name gives "A".
        return initial(getFirstName()) + initial(getLastName());
    }

    private static String initial(String name) {
        // Null and empty both yield "", which keeps substring from throwing on an empty name.
        return name == null || name.isEmpty() ? "" : name.substring(0, 1);
    }

    public String getCompany() {
        return getDataMapper().getString("company");
    }

    public String getBiography() {
        return getDataMapper().getString("biography");
    }

    public String getSmallImageUrl() {
        return getDataMapper().getString("smallImageUrl");
    }
}
