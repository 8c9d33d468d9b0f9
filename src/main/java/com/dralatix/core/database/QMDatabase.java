/*
 * Wraps one database handle behind a single fair semaphore, so that writes and the calls that
 * begin and end transactions run one at a time across threads. The constructor can encrypt the
 * file on disk through the encryption helper. initDb later opens the database with the code that
 * helper returns and replaces the wrapper passed in. Queries skip the semaphore and return an
 * empty cursor instead of throwing when the handle is closed or SQLite reports an error. Table
 * metadata, attached databases and raw SQL go straight to the wrapper.
 */
package com.dralatix.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Pair;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.log.QL;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Semaphore;

import net.sqlcipher.AbstractCursor;
import net.sqlcipher.database.SQLiteException;

public class QMDatabase {

    private static final String TAG = "QPDatabase";

    private String mDbPath;

    private String mDbName;

    private Context mContext;

    private QMDBContext mDBContext;

	protected IDatabaseWrapper mDb;

    /**
     * One permit with fair ordering. insert, replace, update, delete, beginTransaction and
     * endTransaction each hold it for one call only, so it does not keep a caller's whole
     * transaction exclusive.
     */
    Semaphore available = new Semaphore(1, true);

    QMDatabaseEncryptionHelper encryptionHelper;

    /**
     * A failed encryption is only logged, and the object is still built. The helper is used here
     * only when shouldEncrypt is true, but initDb always calls it, so it must not be null.
     */
    QMDatabase(Context mContext, QMDBContext context, String dbName,
			String dbPath, boolean shouldEncrypt, IDatabaseWrapper db, QMDatabaseEncryptionHelper qpDatabaseEncryptionHelper)
					throws SQLiteException {
        mDbPath = dbPath;
        mDbName = dbName;
        this.mContext = mContext;
        mDBContext = context;
        mDb = db;
        encryptionHelper = qpDatabaseEncryptionHelper;
        if(shouldEncrypt && !encryptionHelper.encryptDatabase(mContext, context, new File(mDbPath), dbName)){
            QL.with(context, this).e("Fatal error: Failed to encrypt database.");
        }
    }

    public String getDbPath(){
        return mDbPath;
    }

    public String getDbName(){
        return mDbName;
    }

    public QMDBContext getDBContext() {
        return mDBContext;
    }

    /**
     * Opens the file with the stored encryption code and flags 0, then swaps the returned handle
     * in for mDb. Call this before any method that works through getDb.
     */
    protected void initDb() {
        String code = encryptionHelper.retrieveEncryptionCode(mContext);
        setDb(mDb.open(mContext, mDbPath, code, 0));
    }

    public boolean isOpen() {
        return getDb().isOpen();
    }

    /**
     * The nullColumnHack argument is ignored and null is passed instead. A failure returns -1 and
     * is only logged at debug level, whereas replace throws.
     */
    public long insert(String table, Object nullColumnHack, ContentValues values) throws Exception {

        long returnValue = -1;
        available.acquire();
        try {
            returnValue = getDb().insert(table, null, values);
            if (returnValue == -1) {
                QL.with(mDBContext, this).d("Failed to insert " + table + " " + values.toString());
            }
        } finally {
            available.release();
        }

        return returnValue;
    }

    public long replace(String table, Object nullColumnHack, ContentValues values) throws Exception {

        long returnValue = -1;
        available.acquire();
        try {
            returnValue = getDb().replace(table, null, values);
            if (returnValue == -1) {
                QL.with(mDBContext, this).w("Failed to replace " + table + " " + values.toString());
                // Throwing inside the try still releases the permit through finally.
                throw (new Exception("Error trying to insert/replace row into " + table));
            }
        } finally {
            available.release();
        }

        return returnValue;
    }

    public long update(String table, ContentValues values, String whereClause, String[] conditions) throws Exception {
        long returnValue = -1;
        available.acquire();
        try {
            returnValue = getDb().update(table, values, whereClause, conditions);
            // A result below 1 means no row changed; for example, a whereClause with no matches
            // gives 0, which is logged and returned as is. An SQLException gives -1.
            if (returnValue < 1) {
                QL.with(mDBContext, this).d("Failed to update " + table + " " + values.toString());
            }
        } catch (SQLException e) {
        	String message = e.getMessage();
            QL.with(mDBContext, this).d(message);
            returnValue = -1;            
        		
        } finally {            
            available.release();
        }
        return returnValue;
    }

    // delete row in table where column = key
    public void delete(String table, String keyColumnName, String key) throws Exception {

        available.acquire();
        try {
            // Quotes in the key are doubled so it stays inside the SQL string literal
            String escapedKey = key == null ? null : key.replace("'", "''");
            // For the key a'b the statement ends in = 'a''b'. A null key is formatted as the text
            // null, so it matches rows holding the string 'null', not SQL NULL.
            String deleteSQL = "DELETE FROM " + table + " WHERE " + keyColumnName + "= '%s'";
            deleteSQL = String.format(deleteSQL, escapedKey);
            getDb().execSQL(deleteSQL);
        } catch(SQLException e) {
            String message = e.getMessage();
            QL.with(mDBContext, this).d(message);
            throw e;
        }finally {            
            available.release();
        }
    }

    /**
     * The permit is released as soon as the begin call returns, while the transaction stays open
     * until endTransaction.
     */
    public void beginTransaction() throws InterruptedException {
        available.acquire();
        try {
            getDb().beginTransaction();
        } finally {
            available.release();
        }
    }

    public boolean inTransaction() {
        // Checks isOpen first, so a closed database reports false instead of being asked about its
        // transaction.
        return getDb().isOpen() && getDb().inTransaction();
    }

    public void setTransactionSuccessful() {
        getDb().setTransactionSuccessful();
    }

    /**
     * Passes the call on to the wrapped database's yieldIfContendedSafely
     * without arguments.
     */
    public void yieldIfContendedSafely() {
        getDb().yieldIfContendedSafely();
    }

    /**
     * Passes the call on to the wrapped database's yieldIfContendedSafely
     * with the given delay.
     *
     * @param delay
     *            delay handed to the wrapped database
     */
    public void yieldIfContendedSafely(long delay) {

        getDb().yieldIfContendedSafely(delay);
    }

    public void endTransaction() throws InterruptedException {
        available.acquire();
        try {
            getDb().endTransaction();
        } finally {
            available.release();
        }

    }

    /**
     * A closed database or an SQLiteException yields an EmptyCursor with zero rows. A non-empty
     * result comes back already moved to its first row. No semaphore is taken.
     */
    public Cursor runQuery(String args) {
        Cursor c = null;
        if (!getDb().isOpen()) {
            return new EmptyCursor();
        }
        try {
            c = getDb().rawQuery(args, null);
            if(c.getCount()>0){
                c.moveToFirst();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            QL.with(mDBContext, this).e(e.getMessage());
            c = new EmptyCursor();
        }

        return c;
    }

    /**
     * Works like the single-argument form, but binds args to the ? placeholders in sql.
     */
    public Cursor runQuery(String sql, String[] args) {
        Cursor c = null;
        if (!getDb().isOpen()) {
            return new EmptyCursor();
        }
        try {
            c = getDb().rawQuery(sql, args);
            if(c.getCount()>0){
              c.moveToFirst();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            QL.with(mDBContext, this).e(e.getMessage());
            c = new EmptyCursor();
        }

        return c;
    }

    public void parseTables() {
        getDb().parseTables(mDBContext);
    }

    public Hashtable<String, String> getTable(String table) {
        return getDb().getTable(mDBContext, table);
    }

    public void close() {
        getDb().close();
    }

    public IDatabaseWrapper getDb() {
        return mDb;
    }

    public void setDb(IDatabaseWrapper mDb) {
        this.mDb = mDb;
    }

    /**
     * Runs the statement directly on mDb, with no semaphore and no error handling.
     */
    public void execSQL(String attachDBSQL) {
        mDb.execSQL(attachDBSQL);
    }

    public List<Pair<String, String>> getAttachedDbs() {
        return mDb.getAttachedDbs();
    }


    /**
     * Returned for a closed or failed query: zero rows and one column named _id, with every getter
     * returning 0 or an empty string and isNull returning true.
     */
    private class EmptyCursor extends AbstractCursor {
        @Override
        public void setExtras(Bundle extras) {
        }

        @Override
        public int getType(int column) {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[] { "_id" };
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return "";
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }
}
