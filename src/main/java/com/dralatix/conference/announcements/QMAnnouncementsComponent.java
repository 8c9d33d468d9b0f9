/*
 * A component that owns the announcements DAO. The DAO is built in setup from the event's context,
 * locale manager and database manager, and the announcements data source reads it through
 * getAnnouncementDAO.
 */
package com.dralatix.conference.announcements;

import android.content.Context;

import com.dralatix.conference.announcements.dao.AnnouncementDAO;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's announcements, shown in the activity feed.
 */
public class QMAnnouncementsComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Announcements";
    private static final String COMPONENT_KEY = "announcements";

    /**
     * Null until setup runs.
     */
    private AnnouncementDAO mAnnouncementDAO;

    public QMAnnouncementsComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }

    @Override
    public void setup(Context context) {
        mAnnouncementDAO = new AnnouncementDAO(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(),
                getDatabaseManager());
    }

    /**
     * The announcements data source takes the DAO in its constructor. That source must be built
     * after setup, or it keeps a null DAO.
     */
    public AnnouncementDAO getAnnouncementDAO() {
        return mAnnouncementDAO;
    }
}
