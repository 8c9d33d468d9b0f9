/*
 * Links each activity-feed component type to the data source class that supplies its items. Each
 * type also carries a default title, an icon drawable id and two flags. The values are fixed in
 * the enum constants and are only read through getters.
 */
package com.dralatix.conference.activityfeed.dao;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.announcements.dao.AnnouncementsDataSource;
import com.dralatix.conference.events.dataSource.PopularEventsDataSource;
import com.dralatix.conference.gallery.dataSource.GalleryDataSource;

public class DataSourceFeedItemLink {

    public static enum ComponentType {
        /**
         * Arguments run: data source class, default title, whether that class's constructor also
         * takes a Context, icon resource id, whether to show the type in a filter. For example,
         * TWITTER is true for Context, matching TwitterDataSource(QMQuickEvent, Context).
         */
        ANNOUNCEMENTS(AnnouncementsDataSource.class, "Announcements", false, R.drawable.icon_activity_announcement, false),
        TWITTER(TwitterDataSource.class, "Twitter", true, R.drawable.icon_activity_twitter, true),
        EVENTS(PopularEventsDataSource.class, "What's On", false, R.drawable.icon_activity_time, true),
        GALLERY(GalleryDataSource.class, "Gallery", false, R.drawable.icon_activity_gallery, true),
        SPEAKOUTS(SpeakoutDataSource.class, "Speakouts", true, R.drawable.icon_activity_speakout, true),
        /**
         * Icon id 0 is not a valid Android resource id; the logo type also stays out of the
         * filter.
         */
        LOGOFEEDITEM(LogoDataSource.class, "Logo", false, 0, false);

        /**
         * A raw Class, so callers get no compile-time check that it is a data source type.
         */
        private final Class mDataSourceClass;
        /**
         * True exactly for the sources whose constructor takes a Context after the QMQuickEvent,
         * as in TwitterDataSource and SpeakoutDataSource, and false for LogoDataSource.
         */
        private final boolean mConstructorRequiresContext;
        private final int mIconResourceId;
        private final String mDefaultTitle;
        private final boolean mDisplayInFilter;

        ComponentType(Class dataSourceClass, String defaultTitle, boolean constructorRequiresContext, int iconResourceId, boolean displayInFilter) {
            this.mDataSourceClass = dataSourceClass;
            this.mDefaultTitle = defaultTitle;
            this.mConstructorRequiresContext = constructorRequiresContext;
            this.mIconResourceId = iconResourceId;
            this.mDisplayInFilter = displayInFilter;
        }

        public Class getDataSourceClass(){
            return this.mDataSourceClass;
        }

        public boolean getConstructorRequiresContext(){
            return this.mConstructorRequiresContext;
        }

        public int getIconResourceId(){
            return this.mIconResourceId;
        }

        public String getDefaultTitle() {
            return mDefaultTitle;
        }

        public boolean getDisplayInFilter() {
            return mDisplayInFilter;
        }
    }

}
