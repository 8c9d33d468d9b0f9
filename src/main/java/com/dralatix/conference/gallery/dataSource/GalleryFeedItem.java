/*
 * Wraps one photo as an activity-feed card and pairs it with the attendee who posted it. The
 * constructor looks that attendee up once from the photo's attendeeId through the attendees
 * component's DAO. The photo supplies the title, image and posted date and time, and the attendee
 * supplies the byline fields. A click opens the gallery as a whole.
 */
package com.dralatix.conference.gallery.dataSource;

import android.content.Context;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.attendees.QMAttendeesComponent;
import com.dralatix.conference.attendees.model.QMAttendee;
import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.gallery.model.QMPhoto;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * A photo card: the image, its title and the attendee who posted it.
 */
public class GalleryFeedItem<T extends QMPhoto> extends FeedItem<T> {

    /**
     * Loaded once in the constructor and may be a record that does not exist. getAttendeeName and
     * getAttendeePublish check exists(); the photo URL, first name and initials getters read it
     * without that check.
     */
    private final QMAttendee mAttendee;

    public GalleryFeedItem(Context context, QMQuickEvent quickEvent, T photo) {
        super(context, quickEvent, photo);
        // The cast and lookup need the attendees component registered under its key.
        QMAttendeesComponent attendees = (QMAttendeesComponent) quickEvent.getQMComponentsByKey().get(QMAttendeesComponent.getComponentKey());
        mAttendee = attendees.getQPAttendeeDAO().init(photo.getAttendeeId());
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.GALLERY;
    }

    /**
     * Opens the gallery.
     */
    @Override
    public void onItemClick(Context context) {
        ((QMApplication) context.getApplicationContext()).getAppComponent().getComponentNavigator()
                .navigateToComponent(context, QMGalleryComponent.getComponentKey());
    }

    @Override
    public String getTimeDisplayValue() {
        return mItem.getPostedTime();
    }

    @Override
    public String getDateDisplayValue() {
        return mItem.getPostedDate();
    }

    public String getTitle() {
        return mItem.getTitle();
    }

    public String getImageUrl() {
        return mItem.getImageUrl();
    }

    public CharSequence getAttendeeName() {
        // An unknown attendee gives an empty name instead of the full name with the last name in
        // bold.
        return mAttendee.exists() ? mAttendee.getFullNameLastNameBold() : "";
    }

    public String getAttendeePhotoUrl() {
        return mAttendee.getAttendeePhotoUrl();
    }

    public String getAttendeeFirstName() {
        return mAttendee.getFirstName();
    }

    public boolean getAttendeePublish() {
        // False for an unknown attendee, whatever the publish flag says.
        return mAttendee.exists() && mAttendee.getPublish();
    }

    public String getAttendeeInitials() {
        return mAttendee.getInitials();
    }
}
