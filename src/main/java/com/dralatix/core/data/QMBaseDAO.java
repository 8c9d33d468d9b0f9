package com.dralatix.core.data;

import android.database.Cursor;

import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.core.database.QMObject;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

import java.util.ArrayList;

/**
 * Base of the data access objects: reads one model's table in the databases of the event of
 * its context, in the locale that the locale accessor currently selects.
 */
public abstract class QMBaseDAO<T extends QMObject> {

    private final QMContext mContext;

    private final QMLocaleAccessor mLocaleAccessor;

    private final QMDatabaseManager mDatabaseManager;

    public QMBaseDAO(QMContext context, QMLocaleAccessor localeAccessor, QMDatabaseManager databaseManager) {
        mContext = context;
        mLocaleAccessor = localeAccessor;
        mDatabaseManager = databaseManager;
    }

    public abstract T init();

    public abstract T init(Cursor cursor);

    public abstract T init(Cursor cursor, int position);

    public abstract T init(String objectId);

    public abstract T init(long rowId);

    /**
     * The rows that a list of this model shows.
     */
    public abstract Cursor getListingData();

    /**
     * A model for every row of the cursor, which is closed.
     */
    public ArrayList<T> convertToList(Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            list.add(init(cursor, i));
        }
        cursor.close();
        return list;
    }

    public QMContext getContext() {
        return mContext;
    }

    public QMDBContext getDbContext() {
        return new QMDBContext(mContext.getAppId(), mLocaleAccessor.getSelectedLocale());
    }

    public QMDatabaseManager getDBManager() {
        return mDatabaseManager;
    }

    public QMDatabaseQuery createQuery(QMDBContext dbContext, String dbName) {
        return new QMDatabaseQuery(mDatabaseManager, dbContext, dbName);
    }
}
