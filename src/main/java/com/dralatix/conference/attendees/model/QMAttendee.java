/*
 * Wraps one attendee row, read through QMObject's data mapper, and derives display text from it.
 * The first and last name pass through a helper that turns a missing value into an empty string,
 * so the initials and the bold full name never see null. The photo URL is returned as stored, and
 * publish is true only when the column holds 1.
 */
package com.dralatix.conference.attendees.model;

import android.database.Cursor;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * One row of the Attendees table of the ConferenceDB; only a published attendee is shown to others.
 */
public class QMAttendee extends QMObject {

    @QMTestColumn(type = String.class)
    public static final String AttendeeId = "attendeeId";

    /**
     * Each constructor passes its arguments unchanged to QMObject. They match the five init
     * overloads a DAO offers, as EventDAO shows for QMEvent.
     */
    public QMAttendee(QMDBContext context, QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMAttendee(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMAttendee(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMAttendee(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMAttendee(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
        super(context, databaseManager, rowId);
    }

    /**
     * Together with getDbName, this names where the row is read from: table Attendees of
     * ConferenceDB.
     */
    @Override
    public String getTableName() {
        return "Attendees";
    }

    @Override
    public String getDbName() {
        return "ConferenceDB";
    }

    /**
     * getString can give null, as this check shows, so every name read goes through here. The
     * photo URL getter deliberately does not, and can return null.
     */
    private String text(String column) {
        String value = getDataMapper().getString(column);
        return value == null ? "" : value;
    }

    public String getFirstName() {
        return text("firstName");
    }

    public String getAttendeePhotoUrl() {
        return getDataMapper().getString("attendeePhotoUrl");
    }

    /**
     * Any stored value other than 1, such as 0 or 2, reads as not published.
     */
    public boolean getPublish() {
        return getDataMapper().getInt("publish") == 1;
    }

    /**
     * Appending a space makes charAt(0) safe on an empty name, and trim drops that space again.
     * For example, "ada" and "lovelace" give "AL", an empty first name with "Smith" gives "S", and
     * two empty names give "".
     */
    public String getInitials() {
        return ((getFirstName() + " ").charAt(0) + "" + (text("lastName") + " ").charAt(0)).trim().toUpperCase();
    }

    public CharSequence getFullNameLastNameBold() {
        // The bold span starts just past "first " and runs to the end, so only the last name is
        // bold. For example, "Ada " gives start 4, and appending "Lovelace" makes the span 4 to
        // 12.
        SpannableStringBuilder name = new SpannableStringBuilder(getFirstName() + " ");
        int start = name.length();
        name.append(text("lastName"));
        name.setSpan(new StyleSpan(Typeface.BOLD), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name;
    }
}
