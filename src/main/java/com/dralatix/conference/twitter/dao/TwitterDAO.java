/*
 * Each call to getListTwitterTags queries the event's database for the selected locale. It copies
 * the tag column of every row whose qmActive is 1 into a new list.
 */
package com.dralatix.conference.twitter.dao;

import android.database.Cursor;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

/**
 * Reads the event's Twitter search tags from the TwitterTags table of its ConferenceDB.
 */
public class TwitterDAO {

    private final QMQuickEvent mQuickEvent;

    public TwitterDAO(QMQuickEvent quickEvent) {
        mQuickEvent = quickEvent;
    }

    public ArrayList<String> getListTwitterTags() {
        QMDBContext dbContext = new QMDBContext(mQuickEvent.getAppId(), mQuickEvent.getQMEventLocaleManager().getSelectedLocale());
        ArrayList<String> tags = new ArrayList<>();
        // Try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = new QMDatabaseQuery(mQuickEvent.getDatabaseManager(), dbContext, "ConferenceDB")
                .setSelect("tag").setFrom("TwitterTags").setWhereClause("qmActive", "1").execute()) {
            // moveToFirst is false when there are no rows, so an empty table gives an empty list.
            for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
        }
        return tags;
    }
}
