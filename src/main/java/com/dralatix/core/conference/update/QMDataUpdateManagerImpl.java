/*
 * triggerUpdate sends the version held and the locale, then waits on a latch until the network
 * callback has run. The callback hands the answer to apply, which picks the update type. apply
 * then calls writeTables either on a fresh SQLite file built from the schema asset, or inside a
 * transaction on the database in use. Only a finished write stores the answer's version under the
 * locale and reports completion. Errors are reported as failures, and writeTables checks for
 * cancelUpdate before each table.
 */
package com.dralatix.core.conference.update;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabase;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMSwapDatabaseIndicator;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * Asks the backend (getDataUpdate with the version held and the locale) for newer data of the
 * event's ConferenceDB. An incremental answer's rows replace those with the same keys in the
 * database in use; a full answer is written to a new database beside it, which is marked for the
 * swap (QMDatabaseManager.swapDatabase).
 */
public class QMDataUpdateManagerImpl implements QMDataUpdateManager {

    public static final String METHOD_NAME = "getDataUpdate";
    public static final String DB_NAME = "ConferenceDB";
    /**
     * Prefix of the preference key. The locale is appended, so each locale keeps its own version;
     * a locale written as de gets dataVersion_de.
     */
    private static final String VERSION = "dataVersion_";

    private final QMSwapDatabaseIndicator mSwapIndicator;
    private final QMDatabaseManager mDatabaseManager;
    private final QMFileManager mFileManager;
    private final QMQuickEvent mQuickEvent;
    private final DataUpdateStatusReporter mReporter;
    private final SharedPreferences mPreferences;
    /**
     * Volatile, because it may be set from another thread while the tables are written; every
     * triggerUpdate clears it at the start.
     */
    private volatile boolean mCancelled;

    @Inject
    public QMDataUpdateManagerImpl(Context context, QMSwapDatabaseIndicator swapIndicator, QMDatabaseEncryptionHelper encryptionHelper,
                                   QMDatabaseManager databaseManager, QMFileManager fileManager, QMQuickEvent quickEvent,
                                   DataUpdateStatusReporter reporter) {
        mSwapIndicator = swapIndicator;
        mDatabaseManager = databaseManager;
        mFileManager = fileManager;
        mQuickEvent = quickEvent;
        mReporter = reporter;
        // One preferences file per event, so the versions of different events never mix.
        mPreferences = context.getSharedPreferences("dataUpdate_" + quickEvent.getAppId(), Context.MODE_PRIVATE);
    }

    private QMDBContext dbContext() {
        return new QMDBContext(mQuickEvent.getAppId(), mQuickEvent.getQMEventLocaleManager().getSelectedLocale());
    }

    /**
     * The version of the data held for the selected locale; 0 before the first update.
     */
    public long getDataVersion() {
        // Stays 0 until an update for this locale has completed.
        return mPreferences.getLong(VERSION + dbContext().getLocale(), 0);
    }

    @Override
    public void triggerUpdate() {
        // A cancel from an earlier run is cleared, so only a cancelUpdate during this run stops
        // it.
        mCancelled = false;
        // The context is taken once, so the whole run writes to the database and version of the
        // locale selected at its start, even if the locale changes meanwhile.
        final QMDBContext dbContext = dbContext();
        // Reports RUNNING at 0 before the request is sent.
        mReporter.reportProgress(0);
        NetworkContext networkContext = new NetworkContext();
        networkContext.setAppId(mQuickEvent.getAppId());
        QMUserManager user = mQuickEvent.getQMUserManager();
        networkContext.attendeeId = user.getUserAttendeeId();
        QPJsonRequestBody body = new QPJsonRequestBody.Builder(METHOD_NAME)
                .add(getDataVersion())
                .add(dbContext.getLocale())
                .build();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appId", mQuickEvent.getAppId());
        // Counted down in the callback's finally, so every outcome releases the wait: network
        // error, bad JSON, write failure or success.
        final CountDownLatch answered = new CountDownLatch(1);
        mQuickEvent.getNetworkManager().callRPCMethodName(mQuickEvent.getRPCUrl(METHOD_NAME), networkContext, body, headers,
                new NetworkCompletionCallback() {
                    @Override
                    public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException e) {
                        try {
                            // A network error reports a failure and returns false; the finally
                            // still releases the latch.
                            if (e != null) {
                                mReporter.reportFailed(e);
                                return false;
                            }
                            // Parse errors, an unknown updateType and write errors all land in the
                            // catch below as a failure.
                            apply(dbContext, new JSONObject(result));
                        } catch (Exception ex) {
                            mReporter.reportFailed(ex);
                        } finally {
                            answered.countDown();
                        }
                        return true;
                    }
                });
        try {
            // If the waiting thread is interrupted, the interrupt flag is set again and
            // triggerUpdate returns without waiting for the answer.
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void cancelUpdate() {
        // Only raises the flag. writeTables checks it before each table, so a table already
        // started is written in full.
        mCancelled = true;
    }

    private void apply(QMDBContext dbContext, JSONObject answer) throws Exception {
        // A missing updateType counts as none, meaning there is no newer data: nothing is written
        // and the version stays.
        String type = answer.optString("updateType", "none");
        if ("none".equals(type)) {
            mReporter.reportNotFound();
            return;
        }
        // valueOf throws for any name other than full or incremental, which ends the run as a
        // failure.
        DataUpdateCheckUpdateType updateType = DataUpdateCheckUpdateType.valueOf(type);
        JSONObject tables = answer.getJSONObject("tables");
        if (updateType == DataUpdateCheckUpdateType.full) {
            File file = mDatabaseManager.getNewDatabaseFile(dbContext, DB_NAME);
            // The old file is removed first, so the new database starts from the schema alone.
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            boolean written;
            try {
                // The schema asset is split at every semicolon, and blank pieces, such as the one
                // after the last semicolon, are skipped. Statements in the asset therefore must
                // not contain a semicolon themselves.
                for (String statement : mFileManager.readAsset("schema/" + DB_NAME + ".sql").split(";")) {
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
                written = writeTables(tables, db, null);
            } finally {
                db.close();
            }
            // A cancelled full update leaves no new file behind and stores no version.
            if (!written) {
                file.delete();
                return;
            }
            // The flag marks the new file for QMDatabaseManager.swapDatabase; nothing is swapped
            // here.
            mSwapIndicator.setSwapNeeded(dbContext, true);
        } else {
            QMDatabase db = mDatabaseManager.getQMDatabase(dbContext, DB_NAME);
            db.beginTransaction();
            try {
                // A cancel returns before setTransactionSuccessful, so the transaction ends
                // without being marked successful and the version is not stored.
                if (!writeTables(tables, null, db)) {
                    return;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // The version is written only after the rows, so a failed or cancelled run leaves the old
        // version for the next request.
        mPreferences.edit().putLong(VERSION + dbContext.getLocale(), answer.getLong("version")).apply();
        mReporter.reportComplete(updateType);
    }

    /**
     * Writes each table's rows into newDb, or into the database in use; gives false when the
     * update was cancelled on the way.
     */
    private boolean writeTables(JSONObject tables, SQLiteDatabase newDb, QMDatabase db) throws Exception {
        // Counts the tables already written, for the progress value.
        int done = 0;
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            // Checked only before each table, never between the rows of a table.
            if (mCancelled) {
                mReporter.reportCancelled();
                return false;
            }
            String table = names.next();
            JSONArray rows = tables.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                ContentValues values = new ContentValues();
                JSONObject row = rows.getJSONObject(i);
                for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                    String column = columns.next();
                    Object value = row.get(column);
                    // Every value is stored in its string form, e.g. 5 becomes "5" and true
                    // becomes "true"; JSON null becomes SQL NULL.
                    values.put(column, value == JSONObject.NULL ? null : value.toString());
                }
                if (newDb != null) {
                    // The new database throws on a row it cannot write, which ends the update as a
                    // failure.
                    newDb.replaceOrThrow(table, null, values);
                } else {
                    db.replace(table, null, values);
                }
            }
            // Integer percent of tables done: with 3 tables the reports are 100*1/3 = 33, 66, then
            // 100.
            mReporter.reportProgress(100 * ++done / tables.length());
        }
        // An answer with no tables gives true at once, so its version is still stored and
        // completion reported.
        return true;
    }
}
