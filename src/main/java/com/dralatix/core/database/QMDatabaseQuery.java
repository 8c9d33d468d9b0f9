/*
 * Collects the parts of one SELECT through chained setters, renders them with getSQL in the fixed
 * order select, from, joins, where, order by, limit, and runs the result on the database that the
 * manager opens for the context and database name given at construction. Only where values are
 * bound; table, column, select, order and limit text goes into the SQL as written.
 */
package com.dralatix.core.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.core.data.QMDBContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a SELECT on one database of an event; the values of the where clauses are bound as
 * parameters.
 */
public class QMDatabaseQuery {

    public enum JOIN_TYPE {
        INNER_JOIN("INNER JOIN"),
        LEFT_JOIN("LEFT JOIN");

        private final String sql;

        JOIN_TYPE(String sql) {
            this.sql = sql;
        }
    }

    private final QMDatabaseManager mDatabaseManager;
    private final QMDBContext mDBContext;
    private final String mDbName;

    private String mSelect = "*";
    private String mFrom;
    private final StringBuilder mJoins = new StringBuilder();
    /**
     * mWhere and mArgs grow together, one value per ? placeholder, so the i-th argument binds the
     * i-th condition; joins hold no placeholders and do not shift them.
     */
    private final List<String> mWhere = new ArrayList<>();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    public QMDatabaseQuery(QMDatabaseManager databaseManager, QMDBContext dbContext, String dbName) {
        mDatabaseManager = databaseManager;
        mDBContext = dbContext;
        mDbName = dbName;
    }

    public QMDatabaseQuery setSelect(String select) {
        mSelect = select;
        return this;
    }

    public QMDatabaseQuery setFrom(String from) {
        mFrom = from;
        return this;
    }

    /**
     * column = value
     */
    public QMDatabaseQuery setWhereClause(String column, String value) {
        mWhere.add(column + " = ?");
        mArgs.add(value);
        return this;
    }

    /**
     * table.column = value
     */
    public QMDatabaseQuery setWhereClause(String table, String column, String value) {
        return setWhereClause(table + "." + column, value);
    }

    /**
     * table.column = value, ignoring case
     */
    public QMDatabaseQuery setWhereNoCaseClause(String table, String column, String value) {
        mWhere.add(table + "." + column + " = ? COLLATE NOCASE");
        mArgs.add(value);
        return this;
    }

    /**
     * JOIN table ON table.column = otherTable.otherColumn
     */
    public QMDatabaseQuery setJoinClause(JOIN_TYPE type, String table, String column, String otherTable, String otherColumn) {
        // Each join starts with a space, so several joins concatenate after the table; the ON side
        // always names the joined table first.
        mJoins.append(' ').append(type.sql).append(' ').append(table).append(" ON ")
                .append(table).append('.').append(column).append(" = ")
                .append(otherTable).append('.').append(otherColumn);
        return this;
    }

    public QMDatabaseQuery setOrderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public QMDatabaseQuery setLimit(int offset, int limit) {
        // Argument order is offset first: setLimit(20, 10) stores "10 OFFSET 20", rendered as
        // LIMIT 10 OFFSET 20.
        mLimit = limit + " OFFSET " + offset;
        return this;
    }

    public String getSQL() {
        StringBuilder sql = new StringBuilder("SELECT ").append(mSelect).append(" FROM ").append(mFrom).append(mJoins);
        if (!mWhere.isEmpty()) {
            // Conditions are combined with AND only; e.g. setWhereClause("x", "1") then
            // setWhereNoCaseClause("t", "y", "B") gives WHERE x = ? AND t.y = ? COLLATE NOCASE
            // with args 1, B.
            sql.append(" WHERE ").append(TextUtils.join(" AND ", mWhere));
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null) {
            sql.append(" LIMIT ").append(mLimit);
        }
        return sql.toString();
    }

    /**
     * Runs the query; the cursor is on its first row when it has one.
     */
    public Cursor execute() {
        // The SQL is rebuilt on every call, so a query can be run again; the caller owns the
        // returned cursor and must close it.
        return mDatabaseManager.getQMDatabase(mDBContext, mDbName)
                .runQuery(getSQL(), mArgs.toArray(new String[0]));
    }
}
