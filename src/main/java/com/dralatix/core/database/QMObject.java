package com.dralatix.core.database;

import android.databinding.BaseObservable;
import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * One row of a table of an event's database. A row that was not found reads as not existing.
 */
public abstract class QMObject extends BaseObservable {

    public static final String ROW_ID = "_id";

    protected QMDBContext mDBContext;

    protected QMDatabaseManager mDatabaseManager;

    private QMDatabaseDataMapper mDataMapper = new QMDatabaseDataMapper();

    public QMObject() {
    }

    /**
     * A new row, not saved yet.
     */
    public QMObject(QMDBContext context, QMDatabaseManager databaseManager) {
        mDBContext = context;
        mDatabaseManager = databaseManager;
    }

    /**
     * The cursor's current row, or its first when it is not on a row.
     */
    public QMObject(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor) {
        this(context, databaseManager);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
                cursor.moveToFirst();
            }
            mDataMapper = new QMDatabaseDataMapper(cursor);
        }
    }

    public QMObject(QMDBContext context, QMDatabaseManager databaseManager, Cursor cursor, int position) {
        this(context, databaseManager);
        if (cursor != null && cursor.moveToPosition(position)) {
            mDataMapper = new QMDatabaseDataMapper(cursor);
        }
    }

    /**
     * The row whose object id column (see getObjectIdColumn) holds objectId.
     */
    public QMObject(QMDBContext context, QMDatabaseManager databaseManager, String objectId) {
        this(context, databaseManager);
        load(getObjectIdColumn(), objectId);
    }

    public QMObject(QMDBContext context, QMDatabaseManager databaseManager, long rowId) {
        this(context, databaseManager);
        load(ROW_ID, String.valueOf(rowId));
    }

    public QMObject(QMDBContext context, QMDatabaseManager databaseManager, QMDatabaseDataMapper dataMapper) {
        this(context, databaseManager);
        mDataMapper = dataMapper;
    }

    public abstract String getTableName();

    public abstract String getDbName();

    private void load(String column, String value) {
        Cursor cursor = new QMDatabaseQuery(mDatabaseManager, mDBContext, getDbName())
                .setFrom(getTableName())
                .setWhereClause(column, value)
                .execute();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                mDataMapper = new QMDatabaseDataMapper(cursor);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The column that identifies a row to the backend: by default the first column constant,
     * in declaration order, annotated with QMTestColumn whose name ends in "Id" (beaconId for
     * QMBeacon).
     */
    protected String getObjectIdColumn() {
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(QMTestColumn.class)) {
                try {
                    String column = (String) field.get(null);
                    if (column.endsWith("Id")) {
                        return column;
                    }
                } catch (IllegalAccessException | ClassCastException e) {
                    // not a readable column name
                }
            }
        }
        return ROW_ID;
    }

    public String getObjectId() {
        return mDataMapper.getString(getObjectIdColumn());
    }

    public QMDatabaseDataMapper getDataMapper() {
        return mDataMapper;
    }

    public boolean exists() {
        return !mDataMapper.isEmpty();
    }

    /**
     * The row id, or -1 for a row that is not in the database.
     */
    public long getId() {
        return mDataMapper.has(ROW_ID) ? mDataMapper.getLong(ROW_ID) : -1;
    }

    /**
     * Inserts the row, or replaces the row with the same id or unique values.
     */
    public void save() throws Exception {
        QMDatabase database = mDatabaseManager.getQMDatabase(mDBContext, getDbName());
        long rowId = database.replace(getTableName(), null, mDataMapper.getContentValues());
        mDataMapper.put(ROW_ID, rowId);
    }

    /**
     * Forgets the row's values; the object no longer exists.
     */
    public void invalidate() {
        mDataMapper = new QMDatabaseDataMapper();
    }

    /**
     * Takes the values of json by column name. A name that the table has no column for throws.
     */
    public void setWithJSONObject(JSONObject json) throws UnknownTableColumnException, JSONException {
        Hashtable<String, String> columns = mDatabaseManager.getQMDatabase(mDBContext, getDbName()).getTable(getTableName());
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!columns.containsKey(key)) {
                throw new UnknownTableColumnException("Table " + getTableName() + " has no column " + key);
            }
            Object value = json.get(key);
            if (value == JSONObject.NULL) {
                mDataMapper.putNull(key);
            } else if (value instanceof Boolean) {
                mDataMapper.put(key, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Integer || value instanceof Long) {
                mDataMapper.put(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                mDataMapper.put(key, ((Number) value).doubleValue());
            } else {
                mDataMapper.put(key, value.toString());
            }
        }
    }

    @Override
    public String toString() {
        return getTableName() + mDataMapper.getContentValues();
    }
}
