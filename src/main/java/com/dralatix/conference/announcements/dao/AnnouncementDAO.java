/*
 * Queries and builds announcement rows of the conference database. The init overloads each build a
 * QMAnnouncement from nothing, a cursor, a cursor position, an object id or a row id. The listing
 * returns active rows only, in the feed's order, either all of them or one page. The feed's data
 * source calls the paged form with its own start location.
 */
package com.dralatix.conference.announcements.dao;

import android.database.Cursor;

import com.dralatix.conference.announcements.model.QMAnnouncement;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

public class AnnouncementDAO extends QMBaseDAO<QMAnnouncement> {

    public AnnouncementDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        super(context, localeAccessor, databaseManager);
    }

    @Override
    public QMAnnouncement init() {
        return new QMAnnouncement(getDbContext(), getDBManager());
    }

    @Override
    public QMAnnouncement init(Cursor cursor) {
        return new QMAnnouncement(getDbContext(), getDBManager(), cursor);
    }

    @Override
    public QMAnnouncement init(Cursor cursor, int position) {
        return new QMAnnouncement(getDbContext(), getDBManager(), cursor, position);
    }

    @Override
    public QMAnnouncement init(String objectId) {
        return new QMAnnouncement(getDbContext(), getDBManager(), objectId);
    }

    @Override
    public QMAnnouncement init(long rowId) {
        return new QMAnnouncement(getDbContext(), getDBManager(), rowId);
    }

    /**
     * Active announcements, pinned first, then newest first.
     */
    @Override
    public Cursor getListingData() {
        // Asking for 0 rows gives every row, with no paging.
        return getListingData(0, 0);
    }

    /**
     * A page of the listing; a limit of 0 gives every row.
     */
    public Cursor getListingData(int start, int limit) {
        // Only rows whose qmActive column is "1" are listed.
        QMDatabaseQuery query = createQuery(getDbContext(), QMAnnouncement.DB_NAME)
                .setFrom(QMAnnouncement.TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy(QMAnnouncement.Pinned + " DESC, " + QMAnnouncement.AnnouncementDate + " DESC, "
                        + "length(" + QMAnnouncement.AnnouncementTime + ") DESC, " + QMAnnouncement.AnnouncementTime + " DESC");
        // A limit of zero or less leaves the query unpaged, so that call returns every active row.
        if (limit > 0) {
            query.setLimit(start, limit);
        }
        return query.execute();
    }
}
