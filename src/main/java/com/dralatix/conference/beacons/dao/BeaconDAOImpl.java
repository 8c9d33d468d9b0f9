/*
 * Reads beacon rows from the Beacons table of ConferenceDB and wraps them in QMBeacon models. The
 * init overloads pass the DAO's database context and manager, plus their own argument, to the
 * matching QMBeacon constructor. The three query methods each build a QMDatabaseQuery on the same
 * table, filtered to rows whose qmActive column is "1". getListingData returns the raw cursor,
 * while the two lookups hand their cursor to a new QMBeacon.
 */
package com.dralatix.conference.beacons.dao;

import android.database.Cursor;

import com.dralatix.conference.beacons.model.QMBeacon;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

import org.altbeacon.beacon.Identifier;

/**
 * Implementation of the Data Access Object for the Beacon models
 */
public class BeaconDAOImpl extends BeaconDAO {

    /**
     * Initializes a new instance of the BeaconDAOImpl with the provided context, locale accessor, and database manager
     * @param context
     * @param localeAccessor
     * @param databaseManager
     */
    public BeaconDAOImpl(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    /**
     * Each init overload pairs getDbContext() and getDBManager() with its own argument, so a model
     * built here is tied to the same database context as the queries below.
     */
    @Override
    public QMBeacon init() {
        return new QMBeacon(getDbContext(), getDBManager());
    }

    @Override
    public QMBeacon init(Cursor cursor) {
        return new QMBeacon(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMBeacon init(Cursor cursor, int position) {
        return new QMBeacon(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMBeacon init(String objectId) {
        return new QMBeacon(getDbContext(), getDBManager(), objectId);
    }

    @Override
    public QMBeacon init(long rowId) {
        return new QMBeacon(getDbContext(), getDBManager(), rowId);
    }

    @Override
    public android.database.Cursor getListingData() {
        QMDatabaseQuery query = createQuery(getDbContext(), QMBeacon.DB_NAME)
                .setSelect("*")
                .setFrom(QMBeacon.TABLE_NAME)
                .setWhereClause("qmActive", "1");
        Cursor cursor = query.execute();
        return cursor;
    }

    @Override
    public QMBeacon getBeaconFromIds(Identifier uuid, Identifier major, Identifier minor) {
        // Filters on the active flag and on the string form of each Identifier; for a beacon whose
        // major and minor identifiers are 1 and 7, the values matched against majorNumber and
        // minorNumber are "1" and "7". A null Identifier fails at toString() before execute() is
        // reached.
        QMDatabaseQuery query = createQuery(getDbContext(), QMBeacon.DB_NAME)
                .setSelect("*")
                .setFrom(QMBeacon.TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause(QMBeacon.Uuid, uuid.toString())
                .setWhereClause(QMBeacon.MajorNumber, major.toString())
                .setWhereClause(QMBeacon.MinorNumber, minor.toString());
        Cursor cursor = query.execute();
        return new QMBeacon(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMBeacon getBeaconFromId(String beaconId) {
        QMDatabaseQuery query = createQuery(getDbContext(), QMBeacon.DB_NAME)
                .setSelect("*")
                .setFrom(QMBeacon.TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause(QMBeacon.BeaconId, beaconId);
        Cursor cursor = query.execute();
        // Looks up by the beaconId text alone, still limited to active rows, and wraps the
        // resulting cursor in a new QMBeacon the same way getBeaconFromIds does.
        return new QMBeacon(getDbContext(), getDBManager(), cursor);
    }
}
