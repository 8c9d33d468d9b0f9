/*
 * Reads rows of the BeaconEntityLinks table, which tie a beacon id to an entity name and entity
 * id, and wraps them in QMBeaconEntityLink models. The init overloads pass the DAO's database
 * context and manager to the matching model constructor. getListingData returns every link whose
 * qmActive is "1". getBeaconEntitiesForIdentifiers joins the links to the Beacons table, so a
 * caller holding only a beacon's uuid, major and minor Identifiers gets that beacon's links in one
 * cursor.
 */
package com.dralatix.conference.beacons.dao;

import android.database.Cursor;

import com.dralatix.conference.beacons.model.QMBeacon;
import com.dralatix.conference.beacons.model.QMBeaconEntityLink;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

import org.altbeacon.beacon.Identifier;

/**
 * Data Access Object for this beacon api model
 */
public class BeaconEntityLinkDAOImpl extends BeaconEntityLinkDAO {

    /**
     * Initializes a new instance of the BeaconEntityLinkDAOImpl with the provided context, locale accessor, and database manager
     * @param context
     * @param localeAccessor
     * @param databaseManager
     */
    public BeaconEntityLinkDAOImpl(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    @Override
    public QMBeaconEntityLink init() {
        return new QMBeaconEntityLink(getDbContext(), getDBManager());
    }

    @Override
    public QMBeaconEntityLink init(Cursor cursor) {
        return new QMBeaconEntityLink(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMBeaconEntityLink init(Cursor cursor, int position) {
        return new QMBeaconEntityLink(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMBeaconEntityLink init(String objectId) {
        return new QMBeaconEntityLink(getDbContext(), getDBManager(), objectId);
    }

    @Override
    public QMBeaconEntityLink init(long rowId) {
        return new QMBeaconEntityLink(getDbContext(), getDBManager(), rowId);
    }

    @Override
    public android.database.Cursor getListingData() {
        QMDatabaseQuery query = createQuery(getDbContext(), QMBeaconEntityLink.DB_NAME)
                .setSelect("*")
                .setFrom(QMBeaconEntityLink.TABLE_NAME)
                .setWhereClause("qmActive", "1");
        Cursor cursor = query.execute();
        return cursor;
    }

    @Override
    public Cursor getBeaconEntitiesForIdentifiers(Identifier uuid, Identifier major, Identifier minor) {
        //beacons where uuid=ProximityUUID.value, majorNumber = major.value, minorNumber = minor.value joined to BeaconEntityLinks on Beacons.beaconId = BeaconEntityLinks.beaconId.
        QMDatabaseQuery beaconEntityLinkQuery = createQuery(getDbContext(), QMBeacon.DB_NAME)
                .setSelect(QMBeaconEntityLink.TABLE_NAME + ".*")
                .setFrom(QMBeaconEntityLink.TABLE_NAME)
                .setJoinClause(QMDatabaseQuery.JOIN_TYPE.INNER_JOIN, QMBeacon.TABLE_NAME, QMBeacon.BeaconId, QMBeaconEntityLink.TABLE_NAME, QMBeaconEntityLink.BeaconId)
                .setWhereNoCaseClause(QMBeacon.TABLE_NAME, QMBeacon.Uuid, uuid.toString())
                .setWhereClause(QMBeacon.TABLE_NAME, QMBeacon.MajorNumber, major.toString())
                .setWhereClause(QMBeacon.TABLE_NAME, QMBeacon.MinorNumber, minor.toString())
                .setWhereClause(QMBeacon.TABLE_NAME, "qmActive", "1")
                .setWhereClause(QMBeaconEntityLink.TABLE_NAME, "qmActive", "1");

       // The cursor is returned without being closed here, so reading and closing it falls to the
       // caller.
       return beaconEntityLinkQuery.execute();
    }
}
