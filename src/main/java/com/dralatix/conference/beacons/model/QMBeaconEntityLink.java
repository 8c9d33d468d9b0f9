/*
 * Maps one row of the BeaconEntityLinks table in ConferenceDB, which links a beacon id to an
 * entity given by entityName and entityId. The constructors forward straight to QMObject, and the
 * getters read string columns from the inherited data mapper. BeaconEntityLinkDAOImpl creates
 * these models through its init overloads and returns cursors whose rows carry only this table's
 * columns.
 */
package com.dralatix.conference.beacons.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseDataMapper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

public class QMBeaconEntityLink extends QMObject {

    public static final String DB_NAME = "ConferenceDB";

    public static final String TABLE_NAME = "BeaconEntityLinks";

    @QMTestColumn(type=String.class)
    public final static String BeaconEntityLinkId = "beaconEntityLinkId";

    /**
     * beaconId is compared for equality with the beaconId column of Beacons, which is the key
     * BeaconEntityLinkDAOImpl joins the two tables on.
     */
    @QMTestColumn(type=String.class)
    public final static String BeaconId = "beaconId";

    @QMTestColumn(type=String.class)
    public final static String EntityName = "entityName";

    @QMTestColumn(type=String.class)
    public final static String EntityId = "entityId";

    public QMBeaconEntityLink(QMDBContext context,
                               QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMBeaconEntityLink(QMDBContext context,
                               QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMBeaconEntityLink(QMDBContext context,
                               QMDatabaseManager databaseManager, Cursor cursor,
                               int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMBeaconEntityLink(QMDBContext context,
                               QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMBeaconEntityLink(QMDBContext context,
                               QMDatabaseManager databaseManager, long rowId) {
        super(context, databaseManager, rowId);
    }

    public QMBeaconEntityLink(QMDBContext context,
                               QMDatabaseManager databaseManager,
                               QMDatabaseDataMapper cursor) {
        super(context, databaseManager, cursor);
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
     * All four getters return strings, including the two id columns, since every column here is
     * declared with a QMTestColumn type of String.
     */
    public String getBeaconEntityLinkId() {
        return getDataMapper().getString(BeaconEntityLinkId);
    }

    public String getBeaconId() {
        return getDataMapper().getString(BeaconId);
    }

    public String getEntityName() {
        return getDataMapper().getString(EntityName);
    }

    public String getEntityId() {
        return getDataMapper().getString(EntityId);
    }

}
