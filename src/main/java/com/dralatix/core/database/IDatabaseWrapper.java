package com.dralatix.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.dralatix.core.data.QMDBContext;

import java.util.Hashtable;
import java.util.List;

/**
 * The calls QMDatabase makes on an SQLite database, so that an encrypted (SQLCipher) or a plain
 * database can stand behind it. Query errors surface as net.sqlcipher's SQLiteException.
 */
public interface IDatabaseWrapper {

    /**
     * Opens (creating it if needed) the file at path; code is the encryption key, if any.
     */
    IDatabaseWrapper open(Context context, String path, String code, int flags);

    boolean isOpen();

    long insert(String table, String nullColumnHack, ContentValues values);

    long replace(String table, String nullColumnHack, ContentValues values);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    void execSQL(String sql);

    Cursor rawQuery(String sql, String[] selectionArgs);

    void beginTransaction();

    boolean inTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean yieldIfContendedSafely();

    boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

    /**
     * Reads the columns of every table, so that getTable answers from memory.
     */
    void parseTables(QMDBContext dbContext);

    /**
     * The columns of a table, by name, with their declared types; empty for an unknown table.
     */
    Hashtable<String, String> getTable(QMDBContext dbContext, String table);

    List<Pair<String, String>> getAttachedDbs();

    void close();
}
