/*
 * Maps one row of the Beacons table in ConferenceDB onto a QMObject, with typed getters over the
 * data mapper inherited from that superclass. Each constructor only passes its arguments to the
 * matching superclass constructor. How the data is loaded, whether from a cursor, a cursor
 * position, an object id, a row id or an existing mapper, is therefore decided there. The static
 * column names double as the keys the DAOs use in their where clauses.
 */
package com.dralatix.conference.beacons.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseDataMapper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * Model that represents the data from the Beacons table of the ConferenceDB
 */
public class QMBeacon extends QMObject {

    public static final String DB_NAME = "ConferenceDB";

    public static final String TABLE_NAME = "Beacons";

    /**
     * The column name constants carry QMTestColumn with the Java type of each column. majorNumber
     * and minorNumber are marked Integer, matching the getInt reads further down, while the other
     * columns are read as strings.
     */
    @QMTestColumn(type=String.class)
    public final static String Uuid = "uuid";

    @QMTestColumn(type=String.class)
    public final static String BeaconId = "beaconId";

    @QMTestColumn(type=String.class)
    public final static String Name = "name";

    @QMTestColumn(type=String.class)
    public final static String DetectionRange = "detectionRange";

    @QMTestColumn(type=Integer.class)
    public final static String MajorNumber = "majorNumber";

    @QMTestColumn(type=Integer.class)
    public final static String MinorNumber = "minorNumber";

    public QMBeacon(QMDBContext context,
                    QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMBeacon(QMDBContext context,
                     QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMBeacon(QMDBContext context,
                     QMDatabaseManager databaseManager, Cursor cursor,
                     int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMBeacon(QMDBContext context,
                     QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMBeacon(QMDBContext context,
                     QMDatabaseManager databaseManager, long rowId) {
        super(context, databaseManager, rowId);
    }

    public QMBeacon(QMDBContext context,
                    QMDatabaseManager databaseManager,
                    QMDatabaseDataMapper cursor) {
        super(context, databaseManager, cursor);
    }

    /**
     * getTableName and getDbName return the same constants that BeaconDAOImpl and
     * BeaconEntityLinkDAOImpl query against, so a model and its queries point at the same table.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    public String getBeaconId() {
        return getDataMapper().getString(BeaconId);
    }

    public String getUuid() {
        return super.getDataMapper().getString(Uuid);
    }

    public String getName() {
        return getDataMapper().getString(Name);
    }

    public String getDetectionRange() {
        return getDataMapper().getString(DetectionRange);
    }

    public int getMajorNumber() {
        return getDataMapper().getInt(MajorNumber);
    }

    public int getMinorNumber() {
        return getDataMapper().getInt(MinorNumber);
    }

}
