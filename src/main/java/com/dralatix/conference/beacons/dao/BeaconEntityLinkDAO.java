package com.dralatix.conference.beacons.dao;

import android.database.Cursor;

import com.dralatix.conference.beacons.model.QMBeaconEntityLink;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

import org.altbeacon.beacon.Identifier;

/**
 * Abstract Data Access Object for BeaconEntityLink models
 */
public abstract class BeaconEntityLinkDAO extends QMBaseDAO<QMBeaconEntityLink> {

    /**
     * Initializes a new instance of the BeaconEntityLinkDAO with the provided context, locale accessor, and database manager
     * @param context
     * @param localeAccessor
     * @param databaseManager
     */
    public BeaconEntityLinkDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        // All three arguments go unchanged to QMBaseDAO. Subclasses supply
        // getBeaconEntitiesForIdentifiers, which answers with a Cursor rather than models, so
        // callers can walk several links for one beacon.
        super(context, localeAccessor, databaseManager);
    }

    /**
     * Returns a Cursor with the BeaconEntityLinks that match the provided identifiers
     * @param uuid Identifier that corresponds to the beacon's uuid
     * @param major Identifier that corresponds to the beacon's major number
     * @param minor Identifier that corresponds to the beacon's minor number
     * @return Cursor with the data for the beaconEntityLinks of entities associated with the beacon of the identifiers
     */
    public abstract Cursor getBeaconEntitiesForIdentifiers(Identifier uuid, Identifier major, Identifier minor);
}
