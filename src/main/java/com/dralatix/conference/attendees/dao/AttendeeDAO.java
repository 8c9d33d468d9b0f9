/*
 * Builds attendee rows of the conference database and lists them. The init overloads each build a
 * QMAttendee from nothing, a cursor, a cursor position, an attendee id or a row id. The listing
 * reads the whole Attendees table.
 */
package com.dralatix.conference.attendees.dao;

import android.database.Cursor;

import com.dralatix.conference.attendees.model.QMAttendee;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

public class AttendeeDAO extends QMBaseDAO<QMAttendee> {

    public AttendeeDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    @Override
    public QMAttendee init() {
        return new QMAttendee(getDbContext(), getDBManager());
    }

    @Override
    public QMAttendee init(Cursor cursor) {
        return new QMAttendee(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMAttendee init(Cursor cursor, int position) {
        return new QMAttendee(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMAttendee init(String attendeeId) {
        // The string passed in is the attendee's own id, not the database row id that the long
        // overload takes.
        return new QMAttendee(getDbContext(), getDBManager(), attendeeId);
    }

    @Override
    public QMAttendee init(long rowId) {
        return new QMAttendee(getDbContext(), getDBManager(), rowId);
    }

    @Override
    public Cursor getListingData() {
        // Unlike the announcement listing, this sets no qmActive filter, order or limit, so every
        // attendee row comes back in the order the database gives.
        return createQuery(getDbContext(), "ConferenceDB").setFrom("Attendees").execute();
    }
}
