/*
 * Creates QMSpeaker objects from the base DAO's DB context and database manager. Each init
 * overload maps onto one QMSpeaker constructor: empty, current cursor row, cursor at a position,
 * object id, or row id. getListingData queries the Speakers table of ConferenceDB for rows whose
 * qmActive is "1". It returns an open cursor that the caller must close.
 */
package com.dralatix.conference.speakers.dao;

import android.database.Cursor;

import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

/**
 * Reads the speakers of the event's ConferenceDB.
 */
public class SpeakerDAO extends QMBaseDAO<QMSpeaker> {

    public SpeakerDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    @Override
    public QMSpeaker init() {
        return new QMSpeaker(getDbContext(), getDBManager());
    }

    @Override
    public QMSpeaker init(Cursor cursor) {
        return new QMSpeaker(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMSpeaker init(Cursor cursor, int position) {
        return new QMSpeaker(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMSpeaker init(String objectId) {
        return new QMSpeaker(getDbContext(), getDBManager(), objectId);
    }

    @Override
    public QMSpeaker init(long rowId) {
        return new QMSpeaker(getDbContext(), getDBManager(), rowId);
    }

    @Override
    public Cursor getListingData() {
        // Speakers whose qmActive is not "1" never reach any listing.
        return createQuery(getDbContext(), QMSpeaker.DB_NAME).setFrom(QMSpeaker.TABLE_NAME)
                .setWhereClause("qmActive", "1").execute();
    }
}
