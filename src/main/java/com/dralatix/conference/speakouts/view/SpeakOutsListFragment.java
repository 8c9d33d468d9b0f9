/*
 * Lists speak outs, taking its data, adapter, empty content, row clicks and menu from the
 * component's list provider. onCreate gets the provider, registers on the event bus and starts a
 * component refresh, and initUI then attaches an adapter over the provider's current data. Update
 * ends and inserted reports reload the list through the provider's loader helper, which swaps
 * fresh data into the existing adapter. Toast events show a localized message. Registration lasts
 * from onCreate to onDestroy, so events that arrive while the screen is in the background still
 * reload it.
 */
package com.dralatix.conference.speakouts.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dralatix.adapter.QMCursorBaseAdapter2;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.speakouts.QMSpeakoutsComponent;
import com.dralatix.conference.speakouts.event.QMSpeakOutDidUpdateEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportInsertedEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutToastEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.qmactivity.QMBaseListFragment;
import com.dralatix.qmactivity.QMStandardListProvider;
import com.dralatix.quickstart.localization.L;
import com.squareup.otto.Subscribe;

/**
 * The speak outs of the list provider, refreshed when opened, or its empty title, message and
 * placeholder; its menu opens the post screen.
 */
public class SpeakOutsListFragment extends QMBaseListFragment<ListView, QMCursorBaseAdapter2> {

    private QMStandardListProvider<QMCursorBaseAdapter2, Cursor> mProvider;

    public static SpeakOutsListFragment newInstance(Bundle arguments) {
        SpeakOutsListFragment fragment = new SpeakOutsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // providesOptionsMenu, initUI, the menu and every event handler read mProvider, so it is
        // set before anything else here.
        mProvider = qmComponent.getListFragmentInterface();
        QMEventBus.getInstance().register(this);
        // The list first shows the stored data, and onUpdated reloads it when a
        // QMSpeakOutDidUpdateEvent arrives.
        qmComponent.refresh();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.list_fragment;
    }

    @Override
    protected boolean providesOptionsMenu() {
        return mProvider.providesOptionsMenu();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        setupFragment(mView);
        setListAdapter(mProvider.getListAdapter(mContext, mProvider.getListData(mContext)));
        setEmptyContent(mProvider);
    }

    /**
     * Rows are bound by the adapter set in initUI, so nothing is needed here.
     */
    @Override
    protected void bindListViewContents() {
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return (parent, row, position, id) -> {
            // A null intent from the provider makes the click do nothing.
            Intent intent = mProvider.getOnListItemClickedIntent(getActivity(), position, id, mAdapter.getCursor());
            if (intent != null) {
                startActivity(intent);
            }
        };
    }

    @Override
    protected int getListViewFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    @Override
    protected QMCursorBaseAdapter2 getListViewAdapter() {
        return mAdapter;
    }

    @Override
    protected void setListViewSelectionFromTop(int selection, int yPx) {
        mListView.setSelectionFromTop(selection, yPx);
    }

    @Override
    protected void setListViewAdapter(QMCursorBaseAdapter2 adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        QMEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The provider builds the menu and gets the adapter's current cursor.
        mProvider.getOnCreateOptionsMenu(menu, inflater, mAdapter.getCursor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The provider handles the item first. When it declines, the post item opens the submit
        // screen and any other item goes to super. True is returned whenever the provider or the
        // post branch handled it.
        if (!mProvider.getOnOptionsItemSelected(mContext, item, mAdapter.getCursor())) {
            if (item.getItemId() != R.id.speakoutPost) {
                return super.onOptionsItemSelected(item);
            }
            startActivity(((QMSpeakoutsComponent) qmComponent).getSubmitSpeakoutIntent(mContext));
        }
        return true;
    }

    @Subscribe
    public void onUpdated(QMSpeakOutDidUpdateEvent event) {
        reload();
    }

    @Subscribe
    public void onReported(QMSpeakOutReportInsertedEvent event) {
        reload();
    }

    @Subscribe
    public void onToast(QMSpeakOutToastEvent event) {
        // The message must be the exact name of an L constant; enum valueOf throws
        // IllegalArgumentException for any other string.
        Toast.makeText(mContext, qmQuickEvent.getLocaler().getString(L.valueOf(event.message)), Toast.LENGTH_LONG).show();
    }

    private void reload() {
        // New data is fetched from the provider and swapped into the same adapter, so the list
        // view keeps its adapter instance.
        mProvider.getLoaderHelper().swapData(mAdapter, mProvider.getListData(mContext));
    }
}
