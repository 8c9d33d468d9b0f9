/*
 * Supplies the standard list screen with speak-out data. It loads a cursor of general speak-outs
 * from the component's DAO and wraps it in a speak-out adapter that also gets the flagged-content
 * and attendee DAOs. It also supplies the empty-list text, the placeholder and the options menu. A
 * tapped row is resolved to its author attendee, and that attendee's detail is opened only when
 * the attendee exists and is published. Otherwise both click methods return null. No context menu
 * is registered, and item selections are not handled here.
 */
package com.dralatix.conference.speakouts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.adapter.QMCursorBaseAdapter2;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.attendees.QMAttendeesComponent;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.QMAttendee;
import com.dralatix.conference.speakouts.dao.SpeakOutDAO;
import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.core.loader.helper.CursorListLoaderHelperImpl2;
import com.dralatix.core.loader.helper.ListAdapterLoaderHelper;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMStandardListProvider;
import com.dralatix.qmactivity.detailwidget.adapter.SpeakOutWidgetCursorAdapter;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.L;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.utility.ActivityUtility;

public class SpeakoutsStandardListProvider implements QMStandardListProvider<QMCursorBaseAdapter2, Cursor> {

    protected QMSpeakoutsComponent mSpeakoutsComponent;
    private Localer mLocaler;
    
    public SpeakoutsStandardListProvider(QMSpeakoutsComponent mSpeakoutsComponent, Localer localer) {

        this.mSpeakoutsComponent = mSpeakoutsComponent;
        this.mLocaler = localer;


    }

    @Override
    public ListAdapterLoaderHelper<QMCursorBaseAdapter2, Cursor> getLoaderHelper() {
        // Returns a new helper on each call, so no loader state is shared between lists.
        return new CursorListLoaderHelperImpl2();
    }

    @Override
    public Cursor getListData(Context ctx) {
        // The arguments 0 and 100 are separate from the limit of 50 the component uses when
        // refreshing from the network.
        Cursor cursor = mSpeakoutsComponent.getSpeakOutDAO().getAllGeneralSpeakOutsWithLimit(0,100);

        return cursor;
    }

    @Override
    public QMCursorBaseAdapter2 getListAdapter(Context ctx, Cursor data) {

        QMStyleSheet styleSheet = mSpeakoutsComponent.getQMQuickEvent().getStyleSheet();
        
        // The attendees component is found by key because the adapter needs its attendee DAO to
        // show author data.
        QMAttendeesComponent qmAttendeesComponent = (QMAttendeesComponent) mSpeakoutsComponent.getQMQuickEvent()
                .getQMComponentsByKey().get(QMAttendeesComponent.getComponentKey());

        AttendeeDAO attendeeDAO = qmAttendeesComponent.getQPAttendeeDAO();
                
        return new SpeakOutWidgetCursorAdapter(ctx, data, mSpeakoutsComponent.getQMQuickEvent(), styleSheet, mSpeakoutsComponent.getSpeakOutDAO(),mSpeakoutsComponent.getMyFlaggedContentDAO(), attendeeDAO);
    }

    @Override
    public Intent getOnListItemClickedIntent(Context context, int position, long id, Cursor data) {


        Intent intent = null;

        SpeakOutDAO speakOutDAO = mSpeakoutsComponent.getSpeakOutDAO();
        // The list row id is used directly as the speak-out key.
        QMSpeakOut speakOut = speakOutDAO.init(id);

        String attendeeId = speakOut.getAttendeeId();
        QMAttendeesComponent qmAttendeesComponent = (QMAttendeesComponent) mSpeakoutsComponent.getQMQuickEvent()
                .getQMComponentsByKey().get(QMAttendeesComponent.getComponentKey());

        AttendeeDAO attendeeDAO = qmAttendeesComponent.getQPAttendeeDAO();

        QMAttendee attendee = attendeeDAO.init(attendeeId);
        // A missing or unpublished author leaves intent null, so the method returns null.
        if(attendee.exists() && attendee.getPublish()) {

            Fragment fragment = mSpeakoutsComponent.getDetailFragment(context, attendee);

            QL.with(mSpeakoutsComponent.getQMQuickEvent().getQMContext(), this).i("Item clicked: " + attendee.getId());

            // When a fragment is available and the context is a FragmentActivity, the content is
            // swapped in place and null is returned. Otherwise an intent is built.
            if (fragment != null && context instanceof FragmentActivity) {


                ActivityUtility.setActivityFragmentContent((FragmentActivity) context, fragment, false);

            } else {

                // The attendees detail intent is built with no object, and the attendee is
                // identified only by the "ID" extra. For example, author 42 gives ID=42.
                intent = mSpeakoutsComponent.getDetailIntent(context, null);

                Bundle bundle = new Bundle();
                bundle.putLong("ID", attendee.getId());

                intent.putExtras(bundle);

            }
        }

        return intent;

    }

    @Override
    public Fragment getOnListItemClickedFragment(Context context, int position, long id, Cursor data) {

        Fragment fragment = null;

        SpeakOutDAO speakOutDAO = mSpeakoutsComponent.getSpeakOutDAO();
        QMSpeakOut speakOut = speakOutDAO.init(id);

        String attendeeId = speakOut.getAttendeeId();
        QMAttendeesComponent qmAttendeesComponent = (QMAttendeesComponent) mSpeakoutsComponent.getQMQuickEvent()
                .getQMComponentsByKey().get(QMAttendeesComponent.getComponentKey());

        AttendeeDAO attendeeDAO = qmAttendeesComponent.getQPAttendeeDAO();

        QMAttendee attendee = attendeeDAO.init(attendeeId);

        if(attendee.exists() && attendee.getPublish()){
        // Unlike the intent branch, no attendee object is passed. The detail fragment learns which
        // attendee to show only from the "ID" argument set below.
        fragment = mSpeakoutsComponent.getDetailFragment(context, null);
        QL.with(mSpeakoutsComponent.getQMQuickEvent().getQMContext(), this).i("Item clicked: " + attendee.getId());

            Bundle bundle = new Bundle();
            bundle.putLong("ID", attendee.getId());

            fragment.setArguments(bundle);
        }
        
        return fragment;
    }

    @Override
    public String getListHeaderMessage(Context ctx) {
        return this.mLocaler.getString(L.LABEL_EMPTY_SPEAKOUT_MESSAGE);
    }

    @Override
    public String getListTitle(Context ctx) {
        return this.mLocaler.getString(L.LABEL_EMPTY_SPEAKOUT_TITLE);
    }

    @Override
    public int getPlaceholderResourceId() {
        // A fixed resource id. getPlaceholderDrawable below instead takes the drawable from the
        // component.
        return R.drawable.bg_speakout;
    }

    @Override
    public Drawable getPlaceholderDrawable(Context context) {
        // Returns null when no component was supplied. Otherwise the component decides the
        // drawable.
        return mSpeakoutsComponent == null ? null : mSpeakoutsComponent.getPlaceholderDrawable(context);
    }

    @Override
    public boolean providesOptionsMenu() {
        // Returning true makes the host call getOnCreateOptionsMenu, which inflates menu_speakout.
        return true;
    }

    @Override
    public boolean getRegisterForContextMenu() {
        // false, so the host registers no context menu, and the two context-menu methods below do
        // nothing.
        return false;
    }

    @Override
    public boolean getOnContextItemSelected(Context ctx, MenuItem item, Cursor data) {
        return false;
    }

    @Override
    public void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, Cursor data) {}

    @Override
    public void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, Cursor data) {
        inflater.inflate(R.menu.menu_speakout, menu);
    }

    @Override
    public boolean getOnOptionsItemSelected(Context ctx, MenuItem item, Cursor data) {
        // Returns false for every item, so no selection from menu_speakout is handled by this
        // provider.
        return false;
    }

}
