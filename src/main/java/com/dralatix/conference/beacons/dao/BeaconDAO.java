package com.dralatix.conference.beacons.dao;

import com.dralatix.conference.beacons.model.QMBeacon;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

import org.altbeacon.beacon.Identifier;

/**
 * Abstract Data access object to interact with beacon model(s)
 */
public abstract class BeaconDAO extends QMBaseDAO<QMBeacon> {

    /**
     * Initializes a new instance of the BeaconDAO with the provided context, locale accessor, and database manager
     * @param context
     * @param localeAccessor
     * @param databaseManager
     */
    public BeaconDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        // All three arguments go unchanged to QMBaseDAO. This class adds only two abstract
        // lookups: one by the uuid, major and minor Identifier triple, and one by beaconId.
        // Callers holding a BeaconDAO can reach beacons by either key without knowing the query
        // code.
        super(context, localeAccessor, databaseManager);
    }

    /**
     * Returns a QMBeacon model identified within the database by the provided Identifiers
     * @param uuid Identifier that matches the unique universal identifier
     * @param major Identifier that matches the major number of the beacon
     * @param minor Identifier that matches the minor number of the beacon
     * @return QMBeacon whose values are defined by the provided Identifiers
     */
    public abstract QMBeacon getBeaconFromIds(Identifier uuid, Identifier major, Identifier minor);

    /**
     * Returns a QMBeacon model identified within the database by the provided beaconId
     * @param beaconId id of the desired beacon
     * @return QMBeacon whose values are defined by the provided beaconId
     */
    public abstract QMBeacon getBeaconFromId(String beaconId);
}
