package com.dralatix.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.dralatix.core.data.QMDBContext;

import java.util.Hashtable;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

/**
 * IDatabaseWrapper over android.database.sqlite: the unencrypted database.
 */
public class QMSQLiteDatabaseWrapper implements IDatabaseWrapper {

    private final SQLiteDatabase mDb;

    /**
     * Table name to its columns, each column name mapped to its declared type; filled lazily by
     * getTable and emptied by execSQL.
     */
    private final Hashtable<String, Hashtable<String, String>> mTables = new Hashtable<>();

    public QMSQLiteDatabaseWrapper() {
        this(null);
    }

    private QMSQLiteDatabaseWrapper(SQLiteDatabase db) {
        mDb = db;
    }

    @Override
    public IDatabaseWrapper open(Context context, String path, String code, int flags) {
        // CREATE_IF_NECESSARY is added to the caller's flags, so opening a path with no file
        // creates an empty database there.
        return new QMSQLiteDatabaseWrapper(SQLiteDatabase.openDatabase(path, null,
                flags | SQLiteDatabase.CREATE_IF_NECESSARY));
    }

    @Override
    public boolean isOpen() {
        // False for the opener instance, whose database is null.
        return mDb != null && mDb.isOpen();
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDb.insert(table, nullColumnHack, values);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        return mDb.replace(table, nullColumnHack, values);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    @Override
    public void execSQL(String sql) {
        mDb.execSQL(sql);
        // Any statement may change a schema, so the cached column lists are dropped and read again
        // on the next getTable.
        mTables.clear();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            Cursor cursor = mDb.rawQuery(sql, selectionArgs);
            // The statement runs on the first count; errors are to reach the caller here.
            cursor.getCount();
            return cursor;
        } catch (android.database.sqlite.SQLiteException e) {
            // Callers get net.sqlcipher's SQLiteException carrying the message of the android
            // exception; that exception is not attached as cause.
            throw new SQLiteException(e.getMessage());
        }
    }

    @Override
    public void beginTransaction() {
        mDb.beginTransaction();
    }

    @Override
    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDb.endTransaction();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return mDb.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return mDb.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public void parseTables(QMDBContext dbContext) {
        // Lists every table in sqlite_master and loads each one's columns into the cache ahead of
        // use.
        Cursor tables = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        try {
            while (tables.moveToNext()) {
                getTable(dbContext, tables.getString(0));
            }
        } finally {
            tables.close();
        }
    }

    @Override
    public Hashtable<String, String> getTable(QMDBContext dbContext, String table) {
        Hashtable<String, String> columns = mTables.get(table);
        // On a cache miss the columns are read once and stored, so later calls return the same
        // Hashtable object.
        if (columns == null) {
            columns = new Hashtable<>();
            Cursor info = mDb.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (info.moveToNext()) {
                    columns.put(info.getString(info.getColumnIndex("name")),
                            info.getString(info.getColumnIndex("type")));
                }
            } finally {
                info.close();
            }
            mTables.put(table, columns);
        }
        return columns;
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return mDb.getAttachedDbs();
    }

    @Override
    public void close() {
        // Closing the opener instance, which has no database, does nothing.
        if (mDb != null) {
            mDb.close();
        }
    }
}
