/*
 * Lists the gallery's photos as rows in a scroll view, each row tagged with its photo id, and
 * binds a like and comment menu to each row through SocialMenuHelper. The rows are built once from
 * the listing cursor and first bound with blank statuses. A loader with id 0 then fetches the
 * social statuses, and onLoadFinished applies them by matching row tags to the map's keys. While
 * the view exists the fragment is on the event bus, and opening comments restarts the loader so
 * the counts are fetched again.
 */
package com.dralatix.conference.gallery.view;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.gallery.QMGalleryComponent;
import com.dralatix.conference.gallery.model.QMPhoto;
import com.dralatix.conference.social.QMSocialComponent;
import com.dralatix.conference.social.SocialMenuHelper;
import com.dralatix.conference.social.event.QMSocialCommentsInitEvent;
import com.dralatix.conference.social.loader.QMSocialListLoader;
import com.dralatix.conference.social.loader.QMSocialListLoaderHelper;
import com.dralatix.conference.social.loader.QMSocialListLoaderProvider;
import com.dralatix.conference.social.model.QMSocialStatusObject;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.qmactivity.QMFragment;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The gallery's photos with their like and comment actions; QMSocialListLoader brings the counts.
 */
public class GalleryListFragment extends QMFragment implements QMSocialListLoaderHelper, QMSocialListLoaderProvider,
        LoaderManager.LoaderCallbacks<Map<String, QMSocialStatusObject>> {

    private SocialMenuHelper mMenuHelper;
    private LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the rows so the blank binding below can use it.
        mMenuHelper = new SocialMenuHelper(getSocialComponent(), getTargetComponentName());
        mList = new LinearLayout(mContext);
        mList.setOrientation(LinearLayout.VERTICAL);
        // try-with-resources closes the cursor once the rows are built; later steps read only the
        // rows' tags.
        try (Cursor cursor = ((QMGalleryComponent) qmComponent).getGalleryDAO().getListingData()) {
            // moveToPosition returns false past the last row, which ends the loop; an empty
            // listing leaves mList with no children.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                View row = inflater.inflate(R.layout.gallery_row, mList, false);
                ((TextView) row.findViewById(R.id.textView1)).setText(cursor.getString(cursor.getColumnIndex(QMPhoto.Title)));
                // The photo id tag is the key onLoadFinished uses to find each row's status.
                row.setTag(cursor.getString(cursor.getColumnIndex(QMPhoto.PhotoId)));
                mList.addView(row);
            }
        }
        // Binds every row to a blank status first, so the menus appear before the loader returns;
        // the null loader argument is not read.
        onLoadFinished(null, new HashMap<>());
        // The same id 0 is restarted in onCommentsInit.
        getLoaderManager().initLoader(0, null, this);
        // Paired with the unregister in onDestroyView, so bus events arrive only while the view
        // exists.
        QMEventBus.getInstance().register(this);
        ScrollView view = new ScrollView(mContext);
        view.addView(mList);
        return view;
    }

    @Override
    public void onDestroyView() {
        QMEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    /** Opens the comments; the counts load again, as one may have been added. */
    @Subscribe
    public void onCommentsInit(QMSocialCommentsInitEvent event) {
        // Restarting drops the previous result and fetches the statuses again, so a comment added
        // there shows up in the counts.
        getLoaderManager().restartLoader(0, null, this);
        mMenuHelper.showComments(getActivity(), event.objectId);
    }

    @Override
    public Loader<Map<String, QMSocialStatusObject>> onCreateLoader(int id, Bundle args) {
        return new QMSocialListLoader(mContext, this, this);
    }

    @Override
    public void onLoadFinished(Loader<Map<String, QMSocialStatusObject>> loader, Map<String, QMSocialStatusObject> status) {
        // A null map binds nothing. A row whose id is missing from the map gets a new
        // QMSocialStatusObject for that id.
        for (int i = 0; status != null && i < mList.getChildCount(); i++) {
            String id = (String) mList.getChildAt(i).getTag();
            mMenuHelper.bind(mList.getChildAt(i), status.containsKey(id) ? status.get(id) : new QMSocialStatusObject(id));
        }
    }

    /**
     * Nothing to release; each row keeps the last status bound to it.
     */
    @Override
    public void onLoaderReset(Loader<Map<String, QMSocialStatusObject>> loader) {
    }

    @Override
    public int getSize() {
        // Equals the number of photo rows built in onCreateView.
        return mList.getChildCount();
    }

    @Override
    public QMSocialComponent getSocialComponent() {
        return (QMSocialComponent) qmQuickEvent.getQMComponentsByKey().get(QMSocialComponent.getComponentKey());
    }

    @Override
    public String getTargetComponentName() {
        // Names the component the social statuses belong to, here "Gallery".
        return QMGalleryComponent.getComponentName();
    }
}
