/*
 * Creates QMPhoto objects for the gallery. Each init variant forwards its source (none, a cursor,
 * a cursor position, an object id or a row id) together with this DAO's database context and
 * manager. The listing queries return only active photos, newest first, either all of them or one
 * page.
 */
package com.dralatix.conference.gallery.dao;

import android.database.Cursor;

import com.dralatix.conference.gallery.model.QMPhoto;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

public class GalleryDAO extends QMBaseDAO<QMPhoto> {

    public GalleryDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    @Override
    public QMPhoto init() {
        return new QMPhoto(getDbContext(), getDBManager());
    }

    @Override
    public QMPhoto init(Cursor cursor) {
        return new QMPhoto(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMPhoto init(Cursor cursor, int position) {
        return new QMPhoto(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMPhoto init(String objectId) {
        return new QMPhoto(getDbContext(), getDBManager(), objectId);
    }

    @Override
    public QMPhoto init(long rowId) {
        return new QMPhoto(getDbContext(), getDBManager(), rowId);
    }

    /**
     * Active photos, newest first.
     */
    @Override
    public Cursor getListingData() {
        // A limit of 0 means no limit, so this returns every active photo.
        return getListingData(0, 0);
    }

    /**
     * A page of the listing; a limit of 0 gives every row.
     */
    public Cursor getListingData(int start, int limit) {
        // Only rows with qmActive = 1. The order is newest date first, then longer time strings
        // before shorter, then time descending. An unpadded "10:05" therefore sorts above "9:30";
        // plain descending text order would put "9:30" first.
        QMDatabaseQuery query = createQuery(getDbContext(), QMPhoto.DB_NAME)
                .setFrom(QMPhoto.TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy(QMPhoto.PostedDate + " DESC, length(" + QMPhoto.PostedTime + ") DESC, " + QMPhoto.PostedTime + " DESC");
        // A limit of 0 or less skips setLimit, so start is ignored and every row comes back.
        // Otherwise start and limit go to setLimit; GalleryDataSource passes its start location
        // with a limit of 20.
        if (limit > 0) {
            query.setLimit(start, limit);
        }
        return query.execute();
    }
}
