/*
 * Tests the beacon and beacon-link DAOs against rows written straight into the event's database.
 * setUp builds both DAOs for event "event1" in language "en" over the application's database
 * manager. It inserts two beacons that share a UUID and major 1: b1 is active at minor 2, and b2
 * is inactive at minor 3. It also inserts four links: three on b1, one of them inactive, and one
 * on b2. The tests check that lookups return only active beacons and that a beacon's links are its
 * active ones, whatever the letter case of the UUID.
 */
package com.dralatix.conference.beacons.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.dralatix.conference.beacons.model.QMBeacon;
import com.dralatix.conference.beacons.model.QMBeaconEntityLink;
import com.dralatix.application.QMApplication;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabase;
import com.dralatix.core.database.QMDatabaseManager;

import org.altbeacon.beacon.Identifier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeaconDAOImplTest {

    private static final String UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";

    private BeaconDAOImpl beacons;
    private BeaconEntityLinkDAOImpl links;

    @Before
    public void setUp() throws Exception {
        QMDatabaseManager manager = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getDBManager();
        QMContext context = new QMContext("event1");
        // The lambda supplies the language; it matches the QMDBContext used for the inserts, so
        // the DAOs read the same database.
        beacons = new BeaconDAOImpl(context, () -> "en", manager);
        links = new BeaconEntityLinkDAOImpl(context, () -> "en", manager);
        QMDatabase db = manager.getQMDatabase(new QMDBContext("event1", "en"), QMBeacon.DB_NAME);
        // The arguments are id, major, minor and the active flag, so b1 is 1:2 and active.
        db.insert(QMBeacon.TABLE_NAME, null, beacon("b1", 1, 2, 1));
        db.insert(QMBeacon.TABLE_NAME, null, beacon("b2", 1, 3, 0));
        db.insert(QMBeaconEntityLink.TABLE_NAME, null, link("l1", "b1", "Events", "e1", 1));
        db.insert(QMBeaconEntityLink.TABLE_NAME, null, link("l2", "b1", "SessionCheckIn", "s1", 1));
        db.insert(QMBeaconEntityLink.TABLE_NAME, null, link("l3", "b1", "Events", "e2", 0));
        db.insert(QMBeaconEntityLink.TABLE_NAME, null, link("l4", "b2", "Events", "e3", 1));
    }

    private static ContentValues beacon(String id, int major, int minor, int active) {
        ContentValues values = new ContentValues();
        values.put(QMBeacon.BeaconId, id);
        values.put(QMBeacon.Uuid, UUID);
        values.put(QMBeacon.Name, "Beacon " + id);
        values.put(QMBeacon.DetectionRange, "near");
        values.put(QMBeacon.MajorNumber, major);
        values.put(QMBeacon.MinorNumber, minor);
        // The flag column is written by its literal name; 1 marks a row active and 0 inactive, and
        // both DAOs leave inactive rows out.
        values.put("qmActive", active);
        return values;
    }

    private static ContentValues link(String id, String beaconId, String entityName, String entityId, int active) {
        ContentValues values = new ContentValues();
        values.put(QMBeaconEntityLink.BeaconEntityLinkId, id);
        values.put(QMBeaconEntityLink.BeaconId, beaconId);
        values.put(QMBeaconEntityLink.EntityName, entityName);
        values.put(QMBeaconEntityLink.EntityId, entityId);
        values.put("qmActive", active);
        return values;
    }

    @Test
    public void findsActiveBeaconsByIdentifiersAndById() {
        // UUID with major 1 and minor 2 matches b1's row.
        QMBeacon beacon = beacons.getBeaconFromIds(Identifier.parse(UUID), Identifier.fromInt(1), Identifier.fromInt(2));
        assertTrue(beacon.exists());
        assertEquals("b1", beacon.getBeaconId());
        assertEquals(2, beacon.getMinorNumber());
        assertEquals("near", beacon.getDetectionRange());

        assertEquals("Beacon b1", beacons.getBeaconFromId("b1").getName());
        // init by id returns the same beacon as getBeaconFromId.
        assertEquals("b1", beacons.init("b1").getBeaconId());
        // inactive or unknown beacons are not found
        assertFalse(beacons.getBeaconFromId("b2").exists());
        // No row has minor 9. The lookup still returns an object, one whose exists() is false, so
        // calling it here does not throw.
        assertFalse(beacons.getBeaconFromIds(Identifier.parse(UUID), Identifier.fromInt(1), Identifier.fromInt(9)).exists());
        // Only b1 is active, so the listing has one row.
        assertEquals(1, beacons.getListingData().getCount());
    }

    @Test
    public void entityLinksOfABeaconAreItsActiveLinksWhateverTheUuidCase() {
        // The UUID is passed in upper case while the rows hold lower case, so matching must ignore
        // case.
        Cursor cursor = links.getBeaconEntitiesForIdentifiers(Identifier.parse(UUID.toUpperCase()),
                Identifier.fromInt(1), Identifier.fromInt(2));
        // Two rows: l1 and l2; l3 belongs to b1 but is inactive.
        assertEquals(2, cursor.getCount());
        // init with a cursor and a position reads that row, so l1 comes first and the
        // SessionCheckIn link second.
        QMBeaconEntityLink first = links.init(cursor, 0);
        QMBeaconEntityLink second = links.init(cursor, 1);
        assertEquals("l1", first.getBeaconEntityLinkId());
        assertEquals("Events", first.getEntityName());
        assertEquals("e1", first.getEntityId());
        assertEquals("SessionCheckIn", second.getEntityName());
        // Three rows: l1, l2 and l4. l4 counts although its beacon b2 is inactive, so the listing
        // only checks each link's own flag.
        assertEquals(3, links.getListingData().getCount());
        // an inactive beacon hides its active links
        assertEquals(0, links.getBeaconEntitiesForIdentifiers(Identifier.parse(UUID),
                Identifier.fromInt(1), Identifier.fromInt(3)).getCount());
    }
}
