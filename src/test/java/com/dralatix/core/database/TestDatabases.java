package com.dralatix.core.database;

import android.content.Context;

import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.utility.QMSPManagerImpl;

/**
 * A database manager wired as the application component wires it.
 */
public final class TestDatabases {

    private TestDatabases() {
    }

    public static QMDatabaseManagerImpl manager(Context context) {
        QMDatabaseManagerImpl manager = new QMDatabaseManagerImpl(context);
        manager.databaseFileManager = new QMDatabaseFileManager(context, new QMFileManagerCore(context));
        manager.encryptionHelper = new QMDatabaseEncryptionHelper(new QMSPManagerImpl(context, "dbkeys"), manager.databaseFileManager);
        manager.swapDatabaseIndicator = new QMSwapDatabaseIndicatorCore(context);
        return manager;
    }
}
