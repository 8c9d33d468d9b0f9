/*
 * Records that an attendee flagged an object by inserting attendeeId, type and the object's id
 * into the MyFlaggedContent table of the UserInfoDB. The database is opened for the app id and the
 * currently selected locale. A row id of -1 or any exception gives false, so a second flag of the
 * same type and objectId returns false instead of throwing.
 */
package com.dralatix.conference.myflaggedcontent.dao;

import android.content.ContentValues;

import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

/**
 * A content is recorded once: the table's type and objectId are unique together.
 */
public class MyFlaggedContentDAOImpl implements MyFlaggedContentDAO {

    private final QMContext mContext;
    private final QMLocaleAccessor mLocale;
    private final QMDatabaseManager mDatabaseManager;

    public MyFlaggedContentDAOImpl(QMContext context, QMLocaleAccessor locale, QMDatabaseManager databaseManager) {
        mContext = context;
        mLocale = locale;
        mDatabaseManager = databaseManager;
    }

    @Override
    public boolean insertIfNotExist(String attendeeId, String type, QMObject object) {
        ContentValues values = new ContentValues();
        values.put("attendeeId", attendeeId);
        values.put("type", type);
        // This line is outside the try, so a null object throws rather than returning false.
        values.put("objectId", object.getObjectId());
        try {
            // The database is looked up on each call, so a change of selected locale takes effect
            // at the next insert.
            return mDatabaseManager.getQMDatabase(new QMDBContext(mContext.getAppId(), mLocale.getSelectedLocale()), "UserInfoDB")
                    .insert("MyFlaggedContent", null, values) != -1;
        } catch (Exception e) {
            return false;
        }
    }
}
