/*
 * Holds one row's column values in a ContentValues map. The cursor constructor copies each column
 * as a Java type chosen from its SQLite storage type. The getters read values back with zero or
 * false fallbacks, and the put methods let a caller build or change a row before getContentValues
 * hands the same map on.
 */
package com.dralatix.core.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The column values of one row, read from a cursor or set one by one.
 */
public class QMDatabaseDataMapper {

    private final ContentValues mValues = new ContentValues();

    public QMDatabaseDataMapper() {
    }

    /**
     * Copies the cursor's current row.
     */
    public QMDatabaseDataMapper(Cursor cursor) {
        // Only the cursor's current position is read, so the caller must move the cursor to a row
        // first. A column name that repeats overwrites the earlier value.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    mValues.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    mValues.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    mValues.putNull(column);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    mValues.put(column, cursor.getBlob(i));
                    break;
                default:
                    mValues.put(column, cursor.getString(i));
            }
        }
    }

    public boolean isEmpty() {
        return mValues.size() == 0;
    }

    public boolean has(String column) {
        return mValues.containsKey(column);
    }

    public String getString(String column) {
        return mValues.getAsString(column);
    }

    public int getInt(String column) {
        // getAsLong converts a stored double or numeric string; a missing, null or unparsable
        // value gives 0. intValue truncates longs beyond int range, so 4294967297 reads as 1.
        Long value = mValues.getAsLong(column);
        return value == null ? 0 : value.intValue();
    }

    public long getLong(String column) {
        Long value = mValues.getAsLong(column);
        return value == null ? 0 : value;
    }

    public boolean getBoolean(String column) {
        // Any nonzero integer counts as true, and a missing or null column reads as false.
        return getInt(column) != 0;
    }

    public void put(String column, String value) {
        mValues.put(column, value);
    }

    public void put(String column, Long value) {
        mValues.put(column, value);
    }

    public void put(String column, Double value) {
        mValues.put(column, value);
    }

    public void putNull(String column) {
        mValues.putNull(column);
    }

    public void remove(String column) {
        mValues.remove(column);
    }

    public ContentValues getContentValues() {
        // This returns the live map rather than a copy, so later put or remove calls change what
        // the holder sees.
        return mValues;
    }
}
