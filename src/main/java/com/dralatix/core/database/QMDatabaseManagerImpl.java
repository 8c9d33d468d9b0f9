/*
 * Opens event databases on demand and caches them in a map keyed by database context and name. A
 * file that did not exist is given the tables of its shipped schema. swapDatabase closes cached
 * entries and renames pending new files over the live ones, and closeDatabases drops the entries
 * of one app id. Map access happens only in synchronized methods, and the injected fields must be
 * set before getQMDatabase or swapDatabase runs.
 */
package com.dralatix.core.database;

import android.content.Context;

import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.events.OnDatabaseSwapCompleteEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * The one database manager of the app. Keeps each opened database until a swap replaces it. Its
 * collaborators are injected by the application component once the application starts.
 */
public class QMDatabaseManagerImpl implements QMDatabaseManager {

    private static QMDatabaseManagerImpl sInstance;

    @Inject
    QMDatabaseEncryptionHelper encryptionHelper;

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    QMDatabaseFileManager databaseFileManager;

    @Inject
    QMSwapDatabaseIndicator swapDatabaseIndicator;

    private final Context mContext;

    private final Map<String, QMDatabase> mDatabases = new HashMap<>();

    QMDatabaseManagerImpl(Context context) {
        mContext = context;
    }

    /**
     * The stored manager is reused only while it was built for the same application Context. A
     * replacement starts with an empty map and null injected fields until the component injects
     * it.
     */
    public static synchronized QMDatabaseManagerImpl getInstance(Context context) {
        // A new application (as each Robolectric test has) gets a new manager.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new QMDatabaseManagerImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The key joins QMDBContext.toString, which is appId_locale, with the name: app 42, locale en
     * and name data give 42_en/data.
     */
    private static String key(QMDBContext dbContext, String dbName) {
        return dbContext + "/" + dbName;
    }

    @Override
    public synchronized QMDatabase getQMDatabase(QMDBContext dbContext, String dbName) {
        String key = key(dbContext, dbName);
        QMDatabase database = mDatabases.get(key);
        // A cached database that is no longer open is reopened rather than returned.
        if (database == null || !database.isOpen()) {
            File file = databaseFileManager.getDatabaseFile(dbContext, dbName);
            // Existence is checked before initDb runs, so the schema is applied only to files that
            // were missing at this call.
            boolean isNew = !file.exists();
            database = new QMDatabase(mContext, dbContext, dbName, file.getPath(), false,
                    new QMSQLiteDatabaseWrapper(), encryptionHelper);
            database.initDb();
            if (isNew) {
                createSchema(database, dbName);
            }
            mDatabases.put(key, database);
        }
        return database;
    }

    /**
     * Runs the shipped schema of dbName, one statement at a time.
     */
    private void createSchema(QMDatabase database, String dbName) {
        try {
            // Splitting happens on every semicolon, and blank pieces, such as the text after the
            // final semicolon, are skipped.
            for (String statement : databaseFileManager.getSchema(dbName).split(";")) {
                if (!statement.trim().isEmpty()) {
                    database.execSQL(statement);
                }
            }
        } catch (Exception e) {
            // A missing or failing schema is only logged; the database is still cached and
            // returned.
            QL.with(database.getDBContext(), this).e("No schema for " + dbName, e);
        }
    }

    @Override
    public File getNewDatabaseFile(QMDBContext dbContext, String dbName) {
        return databaseFileManager.getNewDatabaseFile(dbContext, dbName);
    }

    @Override
    public synchronized void closeDatabases(QMContext context) {
        Iterator<Map.Entry<String, QMDatabase>> open = mDatabases.entrySet().iterator();
        while (open.hasNext()) {
            QMDatabase database = open.next().getValue();
            // The match is on app id alone, so the databases of every locale of that event are
            // closed. Removing through the iterator avoids a ConcurrentModificationException.
            if (database.getDBContext().getAppId().equals(context.getAppId())) {
                database.close();
                open.remove();
            }
        }
    }

    @Override
    public synchronized void swapDatabase(QMDBContext dbContext) {
        if (!swapDatabaseIndicator.isSwapNeeded(dbContext)) {
            return;
        }
        File[] files = databaseFileManager.getDatabaseDirectory(dbContext).listFiles();
        // listFiles returns null when the directory cannot be read, and that case is treated as no
        // files.
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (!name.endsWith(QMDatabaseFileManager.NEW_DATABASE_EXTENSION)) {
                continue;
            }
            // Stripping the .new suffix turns data.new into the database name data, whose live
            // file is data.sqlite.
            String dbName = name.substring(0, name.length() - QMDatabaseFileManager.NEW_DATABASE_EXTENSION.length());
            // The open handle is closed and removed from the cache first, so the next
            // getQMDatabase opens the replacement file.
            QMDatabase open = mDatabases.remove(key(dbContext, dbName));
            if (open != null) {
                open.close();
            }
            File current = databaseFileManager.getDatabaseFile(dbContext, dbName);
            current.delete();
            // The old rollback journal is deleted as well, so it cannot be applied to the
            // replacement file.
            new File(current.getPath() + "-journal").delete();
            if (!file.renameTo(current)) {
                QL.with(dbContext, this).e("Could not swap " + dbName);
            }
        }
        // The swap mark is cleared and the event posted even when a rename failed.
        swapDatabaseIndicator.setSwapNeeded(dbContext, false);
        QMEventBus.getInstance().post(new OnDatabaseSwapCompleteEvent(dbContext));
    }
}
