/*
 * Maps one row of the Gallery table in ConferenceDB to string accessors. The public column-name
 * constants are shared across classes. The getters read through the inherited data mapper with
 * them, GalleryDAO sorts on PostedDate and PostedTime, and GalleryListFragment reads Title and
 * PhotoId straight from a cursor. The constructors only forward to QMObject with the source the
 * caller picked.
 */
package com.dralatix.conference.gallery.model;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.QMTestColumn;

/**
 * One row of the Gallery table of the ConferenceDB: a photo posted by an attendee.
 */
public class QMPhoto extends QMObject {

    public static final String DB_NAME = "ConferenceDB";
    public static final String TABLE_NAME = "Gallery";

    /**
     * Each column constant is marked with QMTestColumn as a String column. Renaming one also
     * changes the SQL built in GalleryDAO and the cursor reads in GalleryListFragment.
     */
    @QMTestColumn(type = String.class)
    public static final String PhotoId = "photoId";
    @QMTestColumn(type = String.class)
    public static final String Title = "title";
    @QMTestColumn(type = String.class)
    public static final String ImageUrl = "imageUrl";
    /**
     * GalleryFeedItem loads the posting attendee with this id.
     */
    @QMTestColumn(type = String.class)
    public static final String AttendeeId = "attendeeId";
    @QMTestColumn(type = String.class)
    public static final String PostedDate = "postedDate";
    /**
     * Stored as text; GalleryDAO sorts it by length, then by value, so times without a leading
     * zero still order correctly.
     */
    @QMTestColumn(type = String.class)
    public static final String PostedTime = "postedTime";

    public QMPhoto(QMDBContext context, QMDatabaseManager databaseManager) {
        super(context, databaseManager);
    }

    public QMPhoto(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        super(context, databaseManager, cursor);
    }

    public QMPhoto(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        super(context, databaseManager, cursor, position);
    }

    public QMPhoto(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        super(context, databaseManager, objectId);
    }

    public QMPhoto(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
        super(context, databaseManager, rowId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    public String getPhotoId() {
        return getDataMapper().getString(PhotoId);
    }

    public String getTitle() {
        return getDataMapper().getString(Title);
    }

    public String getImageUrl() {
        return getDataMapper().getString(ImageUrl);
    }

    public String getAttendeeId() {
        return getDataMapper().getString(AttendeeId);
    }

    public String getPostedDate() {
        return getDataMapper().getString(PostedDate);
    }

    public String getPostedTime() {
        return getDataMapper().getString(PostedTime);
    }
}
