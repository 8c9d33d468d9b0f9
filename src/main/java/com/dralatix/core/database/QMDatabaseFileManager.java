package com.dralatix.core.database;

import android.content.Context;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.file.QMFileManagerCore;

import java.io.File;
import java.io.IOException;

/**
 * Names the files of an event's databases: one per app id, locale and database name, and the
 * new file that a full data update writes beside it. The schemas ship in assets/schema.
 */
public class QMDatabaseFileManager {

    static final String DATABASE_EXTENSION = ".sqlite";

    static final String NEW_DATABASE_EXTENSION = ".new";

    private final QMFileManagerCore mFileManager;

    public QMDatabaseFileManager(Context context, QMFileManagerCore fileManagerCore) {
        mFileManager = fileManagerCore;
    }

    public File getDatabaseDirectory(QMDBContext dbContext) {
        File directory = new File(mFileManager.getEventDirectory(dbContext.getAppId()), dbContext.getLocale());
        directory.mkdirs();
        return directory;
    }

    public File getDatabaseFile(QMDBContext dbContext, String dbName) {
        return new File(getDatabaseDirectory(dbContext), dbName + DATABASE_EXTENSION);
    }

    public File getNewDatabaseFile(QMDBContext dbContext, String dbName) {
        return new File(getDatabaseDirectory(dbContext), dbName + NEW_DATABASE_EXTENSION);
    }

    public String getSchema(String dbName) throws IOException {
        return mFileManager.readAsset("schema/" + dbName + ".sql");
    }
}
