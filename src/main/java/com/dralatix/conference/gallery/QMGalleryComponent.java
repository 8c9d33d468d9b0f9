/*
 * Registers the gallery feature. setup creates the single GalleryDAO the component shares, and
 * getMainFragment returns a GalleryListFragment whose arguments pass through prepareBundle. Other
 * code looks the component up by its key and reaches the DAO through getGalleryDAO, as
 * GalleryDataSource does.
 */
package com.dralatix.conference.gallery;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.conference.gallery.dao.GalleryDAO;
import com.dralatix.conference.gallery.view.GalleryListFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's photo gallery.
 */
public class QMGalleryComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Gallery";
    private static final String COMPONENT_KEY = "gallery";

    /**
     * Null until setup runs, and getGalleryDAO returns it as it is. It is built from the event's
     * context, its locale manager and this component's database manager.
     */
    private GalleryDAO mGalleryDAO;

    public QMGalleryComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    @Override
    public void setup(Context context) {
        mGalleryDAO = new GalleryDAO(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(), getDatabaseManager());
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        QMFragment fragment = new GalleryListFragment();
        fragment.setArguments(prepareBundle(bundle));
        return fragment;
    }

    public GalleryDAO getGalleryDAO() {
        return mGalleryDAO;
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }
}
