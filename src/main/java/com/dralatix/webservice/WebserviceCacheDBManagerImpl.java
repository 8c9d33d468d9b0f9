/*
 * Keeps requests waiting to be sent in a Requests table of an SQLite file in the app's files
 * directory. Every operation opens the file, creates the table if it is missing, runs its one
 * insert, query or delete and closes it again, so no connection is held between calls. The methods
 * are synchronized on the instance, so calls through one manager never overlap.
 */
package com.dralatix.webservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.dralatix.core.tools.file.QMFileManager;

/**
 * Keeps the requests in their own SQLite database beside the events.
 */
public class WebserviceCacheDBManagerImpl implements WebserviceCacheDBManager {

    private final File mFile;

    @Inject
    public WebserviceCacheDBManagerImpl(Context context, QMFileManager fileManager) {
        // The path is fixed, so every instance uses the same file, while the synchronized methods
        // only order calls within one instance.
        mFile = new File(context.getFilesDir(), "WebserviceCache.sqlite");
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFile, null);
        // Running this on each open lets every method work on a fresh install without a separate
        // setup step.
        db.execSQL("CREATE TABLE IF NOT EXISTS Requests (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " appId TEXT, path TEXT, body TEXT, headers TEXT)");
        return db;
    }

    @Override
    public synchronized void addRequest(String appId, String path, String body, String headers) {
        ContentValues values = new ContentValues();
        values.put("appId", appId);
        values.put("path", path);
        values.put("body", body);
        values.put("headers", headers);
        try (SQLiteDatabase db = open()) {
            db.insert("Requests", null, values);
        }
    }

    @Override
    public synchronized List<CachedRequest> getRequests() {
        List<CachedRequest> requests = new ArrayList<>();
        try (SQLiteDatabase db = open();
             Cursor c = db.rawQuery("SELECT _id, appId, path, body, headers FROM Requests ORDER BY _id", null)) {
            // An empty table gives an empty list, never null.
            while (c.moveToNext()) {
                CachedRequest request = new CachedRequest();
                request.id = c.getLong(0);
                request.appId = c.getString(1);
                request.path = c.getString(2);
                request.body = c.getString(3);
                request.headers = c.getString(4);
                requests.add(request);
            }
        }
        return requests;
    }

    @Override
    public synchronized void deleteRequest(long id) {
        try (SQLiteDatabase db = open()) {
            // An id with no row deletes nothing and raises no error.
            db.delete("Requests", "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    public synchronized void deleteRequests(String appId) {
        try (SQLiteDatabase db = open()) {
            // Drops every kept request of one event at once.
            db.delete("Requests", "appId = ?", new String[]{appId});
        }
    }
}
