/*
 * Social component, with name "Social" and key "social", that creates its network helper in setup
 * and hands it to callers. getNetworkHelper returns null until setup has run.
 * initSocialStatusForObjects passes object ids to the helper's blocking getSocialStatus. When no
 * id list is given, it first collects every photo id from the gallery component's listing cursor,
 * so that path needs the gallery component to be registered.
 */
package com.dralatix.conference.social;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.gallery.model.QMPhoto;
import com.dralatix.conference.social.model.QMSocialStatusObject;
import com.dralatix.conference.social.service.QMSocialNetworkHelper;
import com.dralatix.conference.social.service.QMSocialNetworkHelperImpl;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Likes and comments of other components' objects, kept by the backend; it has no screen.
 */
public class QMSocialComponent extends QMComponentBase {

    private QMSocialNetworkHelper mNetworkHelper;

    public QMSocialComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return "Social";
    }

    public static String getComponentKey() {
        return "social";
    }

    @Override
    public void setup(Context context) {
        mNetworkHelper = new QMSocialNetworkHelperImpl(getQMQuickEvent());
    }

    public QMSocialNetworkHelper getNetworkHelper() {
        return mNetworkHelper;
    }

    /**
     * The objects' social state (ids null: the gallery's photos) by id, null when the backend failed;
     * not on the main thread.
     */
    public Map<String, QMSocialStatusObject> initSocialStatusForObjects(String targetComponentName, List<String> ids) {
        // Only null selects the gallery; an empty list is sent as it is.
        if (ids == null) {
            ids = new ArrayList<>();
            QMGalleryComponent gallery = (QMGalleryComponent) getQMQuickEvent().getQMComponentsByKey().get(QMGalleryComponent.getComponentKey());
            // try-with-resources closes the listing cursor even if reading a row throws.
            try (Cursor cursor = gallery.getGalleryDAO().getListingData()) {
                // Positions are walked from 0 until moveToPosition returns false past the last
                // row; an empty cursor adds no ids.
                for (int i = 0; cursor.moveToPosition(i); i++) {
                    ids.add(cursor.getString(cursor.getColumnIndex(QMPhoto.PhotoId)));
                }
            }
        }
        return mNetworkHelper.getSocialStatus(targetComponentName, ids);
    }
}
