package com.dralatix.core.database;

import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMDBContext;

import java.io.File;

/**
 * Opens the databases of the events and puts newly downloaded ones in place.
 */
public interface QMDatabaseManager {

    /**
     * The open database dbName of the event and locale of dbContext; a database that does not
     * exist yet is created from its shipped schema.
     */
    QMDatabase getQMDatabase(QMDBContext dbContext, String dbName);

    /**
     * Where a full data update writes the new database dbName, for swapDatabase to put in place.
     */
    File getNewDatabaseFile(QMDBContext dbContext, String dbName);

    /**
     * Puts the new databases that a full data update wrote for dbContext in place of the ones in
     * use, then posts OnDatabaseSwapCompleteEvent. Does nothing when no swap is marked.
     */
    void swapDatabase(QMDBContext dbContext);

    /**
     * Closes and forgets the open databases of the event, so that its files can be removed.
     */
    void closeDatabases(QMContext context);
}
