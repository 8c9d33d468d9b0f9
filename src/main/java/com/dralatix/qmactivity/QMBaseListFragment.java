/*
 * Shared list-screen logic for component fragments. onCreateView inflates the layout and reads the
 * event's localer, stylesheet and title, while setupFragment, called by subclasses, finds the
 * list, empty and loading views. While data loads, the bar shows in place of the list until
 * setListAdapter swaps them back. setListPositions saves the scroll place, and onResume restores
 * it once an adapter exists.
 */
package com.dralatix.qmactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.localization.Localer;

/**
 * Base of the components' list screens: a list (listView) with its loading bar
 * (listLoadingProgressBar) and empty texts (empty, emptyDetailsView); the title goes to the
 * activity's action bar; the bus subscriptions live from start to stop.
 */
public abstract class QMBaseListFragment<L extends AbsListView, A extends BaseAdapter> extends QMFragment {

    protected View mView;
    protected L mListView;
    protected A mAdapter;
    protected TextView mEmptyListTextView;
    protected View mEmptyDetailsView;
    protected ProgressBar mListLoadingProgressBar;
    protected Localer localer;
    protected QMStyleSheet styleSheet;

    protected abstract int getFragmentLayout();

    protected abstract void bindListViewContents();

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    protected abstract int getListViewFirstVisiblePosition();

    protected abstract A getListViewAdapter();

    protected abstract void setListViewSelectionFromTop(int selection, int yPx);

    protected abstract void setListViewAdapter(A adapter);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mView = inflater.inflate(getFragmentLayout(), container, false);
        setHasOptionsMenu(providesOptionsMenu());
        initUI(savedInstanceState);
        return mView;
    }

    protected void initUI(Bundle savedInstanceState) {
        // Reads qmQuickEvent, which must be set before onCreateView.
        localer = qmQuickEvent.getLocaler();
        styleSheet = qmQuickEvent.getStyleSheet();
        setTitle(qmComponent);
    }

    protected void setupFragment(View view) {
        setupBaseListFragment();
        if (getOnItemClickListener() != null) {
            mListView.setOnItemClickListener(getOnItemClickListener());
        }
    }

    /**
     * Must run before any method that touches mListView, which is null until then. The cast to L
     * is unchecked: a listView that is no AbsListView fails here, and a wrong subclass fails only
     * where it is used as L.
     */
    @SuppressWarnings("unchecked")
    protected void setupBaseListFragment() {
        mListView = (L) mView.findViewById(R.id.listView);
        mEmptyListTextView = (TextView) mView.findViewById(R.id.empty);
        mEmptyDetailsView = mView.findViewById(R.id.emptyDetailsView);
        // The loading bar may be missing from a layout; the methods that use it check for null.
        mListLoadingProgressBar = (ProgressBar) mView.findViewById(R.id.listLoadingProgressBar);
    }

    /**
     * Shows, in place of the list while it has no rows, the provider's empty title (empty) under
     * its placeholder, and its message (emptyDetailsView).
     */
    protected void setEmptyContent(QMStandardListProvider<?, ?> provider) {
        // The provider's drawable wins; without one its resource id is used, and 0 there shows no
        // image.
        Drawable placeholder = provider.getPlaceholderDrawable(mContext);
        if (placeholder == null) {
            mEmptyListTextView.setCompoundDrawablesWithIntrinsicBounds(0, provider.getPlaceholderResourceId(), 0, 0);
        } else {
            mEmptyListTextView.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
        }
        mEmptyListTextView.setText(provider.getListTitle(mContext));
        ((TextView) mEmptyDetailsView).setText(provider.getListHeaderMessage(mContext));
        // The empty view is the parent of the empty text, so that whole container, not the text
        // alone, appears while the adapter is empty.
        mListView.setEmptyView((View) mEmptyListTextView.getParent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered after super.onStart and removed in onStop, so subclasses get bus events only
        // while the fragment is started.
        registerBusStops();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterBusStops();
    }

    protected void registerBusStops() {
    }

    protected void unregisterBusStops() {
    }

    public void refresh() {
    }

    /**
     * Fills the screen's views once they are set up.
     */
    protected void bindContents() {
    }

    protected void styleViews() {
    }

    protected boolean providesOptionsMenu() {
        return false;
    }

    protected boolean needToShowLoadingLayout() {
        return true;
    }

    /**
     * The loading bar in place of the list, when the list is to be hidden while it loads.
     */
    protected void showLoadingLayout() {
        // When the subclass opts out, the list stays as it is and no bar appears.
        if (needToShowLoadingLayout()) {
            mListView.setVisibility(View.GONE);
            setLoadingProgressBarVisible(true);
        }
    }

    protected void setLoadingProgressBarVisible(boolean visible) {
        if (mListLoadingProgressBar != null) {
            mListLoadingProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The list always takes the opposite state, even when the layout has no bar.
        mListView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows how far the data update is, in percent.
     */
    protected void setProgressBarStatus(int progress) {
        if (mListLoadingProgressBar != null) {
            // ProgressBar keeps the value between 0 and its max, which is 100 unless changed; 50
            // then fills half.
            mListLoadingProgressBar.setProgress(progress);
        }
    }

    protected void setListAdapter(A adapter) {
        mAdapter = adapter;
        setListViewAdapter(adapter);
        setLoadingProgressBarVisible(false);
    }

    /**
     * Remembers where the list is, so that a new adapter keeps the place.
     */
    protected void setListPositions() {
        View first = mListView.getChildAt(0);
        mSavedPosition = getListViewFirstVisiblePosition();
        // The first child's top is negative when it is scrolled partly off; position 12 at -30
        // restores to the same pixel. With no child the offset is 0.
        mSavedTop = first == null ? 0 : first.getTop();
    }

    /**
     * Both start at 0, so a resume before any save scrolls to the top.
     */
    private int mSavedPosition;
    private int mSavedTop;

    @Override
    public void onResume() {
        super.onResume();
        // Without an adapter there are no rows to place.
        if (getListViewAdapter() != null) {
            setListViewSelectionFromTop(mSavedPosition, mSavedTop);
        }
    }

    protected void setTitle(QMComponent component) {
        if (component != null) {
            setActivityTitle(component.getTitle());
        }
    }

    private ActionBar actionBar() {
        // Null when the host is not an AppCompatActivity, including when detached, since
        // instanceof is false for null.
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    public void setActivityTitle(String title) {
        if (actionBar() != null) {
            actionBar().setTitle(title);
        }
    }

    protected void setActivitySubtitle(String subtitle) {
        if (actionBar() != null) {
            actionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Leaves the title to a custom view.
     */
    protected void resetActionBarTitle() {
        if (actionBar() != null) {
            actionBar().setTitle("");
        }
    }

    protected void setActionBarCustomView(View view) {
        if (actionBar() != null) {
            // Custom display is turned on first; otherwise the custom view would be set but not
            // shown.
            actionBar().setDisplayShowCustomEnabled(true);
            actionBar().setCustomView(view);
        }
    }

    protected void runOnUiThread(Runnable runnable) {
        // A detached fragment drops the runnable; on the UI thread it runs at once, otherwise it
        // is posted.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public QMStyleSheet getStyleSheet() {
        // Read from the event on each call, not from the styleSheet field set in initUI.
        return qmQuickEvent.getStyleSheet();
    }

    public QMDatabaseManager getDatabaseManager() {
        return qmQuickEvent.getDatabaseManager();
    }
}
