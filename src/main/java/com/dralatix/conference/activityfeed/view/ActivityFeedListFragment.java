/*
 * Shows a paged, filterable activity feed in a pull-to-refresh list. initUI builds one selectable
 * model per configured source, merges in the selection saved for the user, and installs a
 * multi-select filter spinner when more than one source appears in the filter. It then creates the
 * DataSource objects by reflection inside the aggregator and starts the first load. Each load
 * calls the aggregator on an io thread and hands the page to loaderFinish on the main thread, and
 * scrolling to the bottom asks for the next page. Pulls, filter changes, data updates and Twitter
 * or speak-out events all end in refreshActivityFeed, which resets paging and reloads; the
 * disposable field lets only one load run at a time.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.activityfeed.QMActivityFeedComponent;
import com.dralatix.conference.activityfeed.adapter.FeedWidgetAdapter;
import com.dralatix.conference.activityfeed.adapter.QMSwipeRefreshListener;
import com.dralatix.conference.activityfeed.dao.DataSource;
import com.dralatix.conference.activityfeed.dao.DataSourceAggregator;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.speakouts.QMSpeakoutsComponent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportInsertedEvent;
import com.dralatix.conference.twitter.event.TwitterOnLoginEvent;
import com.dralatix.conference.twitter.event.TwitterOnLogoutEvent;
import com.dralatix.core.QMContext;
import com.dralatix.core.conference.update.DataUpdateCheckUpdateType;
import com.dralatix.core.conference.update.eventReceiver.DataUpdateEventBusReceiverBase;
import com.dralatix.core.conference.update.events.OnDataUpdateCancelledEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateCompleteEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateFailedEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateNotFoundEvent;
import com.dralatix.core.conference.update.events.OnDataUpdateProgressUpdateEvent;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.view.ViewHolder;
import com.dralatix.qmactivity.QMBaseListFragment;
import com.dralatix.qmactivity.QMProgressDialogFragment;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.ui.widget.DataSourceMultiSelectArrayAdapter;
import com.dralatix.ui.widget.DataSourceUIModel;
import com.dralatix.ui.widget.MultiSpinner;
import com.dralatix.ui.widget.QMSwipeRefreshLayout;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.DrawableUtility;
import com.dralatix.utility.QMSPManagerImpl;
import com.dralatix.utility.QMSharedPreferenceManager;
import com.dralatix.utility.TextUtility;
import com.squareup.otto.Subscribe;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public class ActivityFeedListFragment extends QMBaseListFragment<ListView,FeedWidgetAdapter> implements SwipeRefreshLayout.OnRefreshListener, QMSwipeRefreshListener, AbsListView.RecyclerListener{

    /**
     * Shared-preference key for the last refresh time, in seconds since the epoch. initUI reads it
     * and setPullToRefreshLoadingLayoutLastRefreshTime writes it.
     */
    private static String ACTIVITY_FEED_LAST_UPDATE_TIME = "ActivityFeedLastUpdateTime";

    /**
     * Created in onStart and unregistered in onStop. GetDataTask reads its DB context to swap the
     * database.
     */
    private ActivityFeedDataUpdateEventListener mActivityFeedDataUpdateEventListener;

    private QMSPManagerImpl mSPManager;
    private MultiSpinner mSpinner;
    /**
     * Sorted models whose selected flags are the single selection state shared by the filter
     * spinner, the aggregator's enabled flags and the persisted per-user state.
     */
    private ArrayList<DataSourceUIModel> mDataSourceEnabledModel;
    private DataSourceAggregator mDataSourceAggregator;
    private View mFooterView = null;
    private ImageView mBackgroundImage = null;
    private ImageView mBlurredBackgroundImage = null;
    private Bitmap mBlurredBitmap = null;

    private QMSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Seconds since the epoch. During a pull it is turned into the elapsed-time subtitle.
     */
    private long mLastPullToRefreshDisplayTime = 0;
    /**
     * True until the first page creates the adapter. needToShowLoadingLayout returns it, so the
     * full loading layout appears only before any item is shown.
     */
    private boolean mFirstTimeLoading = true;
    private synchronized boolean isFirstTimeLoading(){
        return mFirstTimeLoading;
    }
    private synchronized void setFirstTimeLoading(boolean _firstTimeLoading){
        mFirstTimeLoading = _firstTimeLoading;
    }
    /**
     * Written by the loader on an io thread and read on the main thread, hence the synchronized
     * accessors. It becomes false once a page comes back empty, which stops scroll paging and
     * hides the footer spinner. refreshActivityFeed sets it back to true.
     */
    private boolean mMoreItemsToLoad = true;
    private synchronized boolean isMoreItemsToLoad(){
        return mMoreItemsToLoad;
    }
    private synchronized void setMoreItemsToLoad(boolean _moreItemsToLoad){
        mMoreItemsToLoad = _moreItemsToLoad;
    }
    /**
     * List size at the last scroll-triggered load. A new page is requested only when the list has
     * grown past it, so repeated onScroll calls at the same bottom request just one page.
     */
    private int mLastItemLoadedInAdapter = 0;
    private synchronized int getLastItemLoadedInAdapter(){
        return mLastItemLoadedInAdapter;
    }
    private synchronized void setLastItemLoadedInAdapter(int _lastItemLoadedInAdapter){
        mLastItemLoadedInAdapter = _lastItemLoadedInAdapter;
    }

    private boolean mShowsLogo;

    /**
     * Arguments are attached only when non-null, so a null bundle leaves the fragment with none.
     */
    public static ActivityFeedListFragment newInstance(Bundle arguments) {

        ActivityFeedListFragment frag = new ActivityFeedListFragment();
        if (arguments != null) {
            frag.setArguments(arguments);
        }
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The aggregator is created once per fragment instance and outlives the view. It is filled
        // only while empty; after that its sources are only enabled or disabled.
        mDataSourceAggregator = new DataSourceAggregator();
    }

    @Override
    protected void initUI(final Bundle savedInstanceState){
        super.initUI(savedInstanceState);
        // Must run before the background drawable is set below, because it assigns
        // mBackgroundImage.
        setupFragment(mView);
        // Footer row with a loading spinner. loaderFinish shows its progress layout again on
        // reloads and hides it once no more items come.
        mFooterView = ((LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.card_loading_row,null,false);
        mListView.addFooterView(mFooterView);

        Drawable mainImageBackgroundDrawable = DrawableUtility.getDrawable(mContext, getStyleSheet().getMainBackground(), R.drawable.bg_views_default,qmQuickEvent);
        mBackgroundImage.setImageDrawable(mainImageBackgroundDrawable);

        bindContents();
        localer = qmQuickEvent.getLocaler();
        styleSheet = getQMComponent().getQMQuickEvent().getStyleSheet();
        mSwipeRefreshLayout.setColorSchemeColors(
                styleSheet.getTitleColor(),
                styleSheet.getHeaderBarColor(),
                styleSheet.getSubtitleColor(),
                styleSheet.getHeaderBarColor());

        // Must be set before createListConfiguredDataSources, which adds the logo model only when
        // this is true. Boolean.parseBoolean treats null or anything other than "true" (any case)
        // as false.
        mShowsLogo = Boolean.parseBoolean(qmComponent.getField("showLogo"));

        createListConfiguredDataSources(
                ((QMActivityFeedComponent)qmComponent).
                        getActivityFeedComponentsKeyList());
       // Runs after the models exist and before the aggregator is filled: with one or no filter
       // source it forces the displayed sources selected, and populateDataSourceAggregator copies
       // those flags into the sources' enabled state.
       initializeFilter();
       populateDataSourceAggregator();
        // Starts the first page load; loaderStart shows the loading layout because no adapter
        // exists yet.
        restartContentLoader();
        // With no stored value, the current time is used, so the first pull shows no elapsed time.
        this.mLastPullToRefreshDisplayTime = getSPManager().getLongSharedPreferences(qmQuickEvent.getQMContext(),
                ACTIVITY_FEED_LAST_UPDATE_TIME, System.currentTimeMillis() / 1000);
    }

    /**
     * Merges configuration with saved state by name: every configured model takes the saved
     * selected flag of the first saved model with the same name. Configured models with no saved
     * match keep the selection their constructor gave them, and saved models no longer configured
     * are dropped. Example: configured [A, B], saved [A unselected, C selected] gives A
     * unselected, B as constructed, and C gone. The merged list is sorted and saved back.
     */
    private void createListConfiguredDataSources(ArrayList<String> componentKeysInActivityFeed){

        ArrayList<DataSourceUIModel> persistedDataSourceEnabledModel = DataSourceUIModel.retrieveDataSourceEnabledState(mContext, getMultiEventManager(), getQMQuickEvent().getQMUserManager().getUserAttendeeId());
        ArrayList<DataSourceUIModel> dataSourceEnabledModelFromAppXml = createListConfiguredDataSourcesFromAppXml(componentKeysInActivityFeed);

        if(persistedDataSourceEnabledModel == null){
            //simple case, no persisted models
            mDataSourceEnabledModel = dataSourceEnabledModelFromAppXml;
        }else{
            //build a list of the models that appear in the latest app xml definition using the selected state of the models when they were persisted
            for(DataSourceUIModel modelItemFromAppXml : dataSourceEnabledModelFromAppXml){
                for(DataSourceUIModel modelItemFromPersistance : persistedDataSourceEnabledModel){
                    // Names are the ComponentType constant names, set from componentType.name()
                    // when the models are built.
                    if(modelItemFromAppXml.getName().equals(modelItemFromPersistance.getName())){
                        modelItemFromAppXml.setSelected(modelItemFromPersistance.isSelected());
                        break;
                    }
                }
            }
            mDataSourceEnabledModel = dataSourceEnabledModelFromAppXml;
        }

        // Sorting before persisting keeps the saved order the same as the order shown in the
        // filter.
        Collections.sort(mDataSourceEnabledModel, new DataSourceUIModel.DataSourceUIModelComparator());
        DataSourceUIModel.persistDataSourceEnabledState(mContext, mDataSourceEnabledModel ,getMultiEventManager(), getQMQuickEvent().getQMUserManager().getUserAttendeeId());

    }

    /**
     * Each key is upper-cased to match a ComponentType constant. valueOf runs before the null
     * check and throws IllegalArgumentException for a key with no constant. A key whose component
     * is missing from the event's component map adds no model.
     */
    private ArrayList<DataSourceUIModel> createListConfiguredDataSourcesFromAppXml(ArrayList<String> componentKeysInActivityFeed){
        ArrayList<DataSourceUIModel> dataSourceEnabledModelFromAppXml = new ArrayList<DataSourceUIModel>();

        for(String activityFeedComponentKey : componentKeysInActivityFeed){
            DataSourceFeedItemLink.ComponentType componentType = DataSourceFeedItemLink.ComponentType.valueOf(activityFeedComponentKey.toUpperCase());
            QMComponent currentComponent = (QMComponent) qmQuickEvent.getQMComponentsByKey().get(activityFeedComponentKey);
            if (currentComponent != null) {
                dataSourceEnabledModelFromAppXml.add(new DataSourceUIModel(componentType.name(), currentComponent.getTitle(), componentType.getIconResourceId(), componentType.getDisplayInFilter()));
            }
        }

        LogoFeedItem logoFI = new LogoFeedItem(getContext(),qmQuickEvent);
        //if the logo is configured to exist, we will add a "component item" to the list of models
        if (mShowsLogo && logoFI.logoExists(mContext)){
            //add a model for the Logo FeedItem
            DataSourceFeedItemLink.ComponentType logoComponentType = DataSourceFeedItemLink.ComponentType.LOGOFEEDITEM;
            dataSourceEnabledModelFromAppXml.add(new DataSourceUIModel(logoComponentType.name(), logoComponentType.getDefaultTitle(), logoComponentType.getIconResourceId(), logoComponentType.getDisplayInFilter()));
        }

        return dataSourceEnabledModelFromAppXml;
    }

    @Override
    protected void setupFragment(View view){
        super.setupFragment(view);
        mBackgroundImage = (ImageView) view.findViewById(R.id.activityFeedBackgroundImage);
        mBlurredBackgroundImage = (ImageView) view.findViewById(R.id.activityFeedBlurredBackgroundImage);
    }

    /**
     * Counts the models shown in the filter; 0 before the models exist. initializeFilter and
     * onActivitySwipeReset choose their layout from this count.
     */
    private int numberOfDataSourceModelsInFilterList(){
        if(mDataSourceEnabledModel == null) return 0;

        int count = 0;
        for(DataSourceUIModel modelItem : mDataSourceEnabledModel){
            if(modelItem.getDisplayInFilter()){
                count++;
            }
        }
        return count;
    }

    private int numberOfSelectedAndDisplayedDataSourceModelsInFilterList(){
        int count = 0;
        for(DataSourceUIModel modelItem : mDataSourceEnabledModel){
            if(modelItem.getDisplayInFilter() && modelItem.isSelected()){
                count++;
            }
        }
        return count;
    }

    protected void setTitle(QMComponent qmComponent){
        // this class handles title in a custom way, do nothing here.
    }

    /**
     * A new list holding the same model objects, not copies. Selection changes the spinner makes
     * on these objects are therefore seen through mDataSourceEnabledModel, which onDismiss relies
     * on.
     */
    private ArrayList<DataSourceUIModel> getModelItemsForFilterList(){
        ArrayList<DataSourceUIModel> toReturn = new ArrayList<DataSourceUIModel>();

        for(DataSourceUIModel item : mDataSourceEnabledModel){
            if(item.getDisplayInFilter()){
                toReturn.add(item);
            }
        }

        return toReturn;
    }

    /**
     * True when no filter-visible model is selected. This includes the case where no model is
     * shown in the filter at all.
     */
    private boolean isEmptySelection(){
        boolean emptySelection = true;

        for(DataSourceUIModel item : mDataSourceEnabledModel){
            if(item.getDisplayInFilter()){
                if(item.isSelected()){
                    emptySelection = false;
                    break;
                }
            }
        }

        return emptySelection;
    }

    private void initializeFilter(){
        // The spinner is installed only when more than one source is marked for display in the
        // filter. Otherwise the action bar keeps its default content and that source stays selected.
        if(numberOfDataSourceModelsInFilterList() > 1){
            View customNav = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_feed_selection_menu, null);
            mSpinner = (MultiSpinner) customNav.findViewById(R.id.activityFeedSpinner);
            mSpinner.setMultiSpinnerUIModelArrayAdapter(new DataSourceMultiSelectArrayAdapter(mContext, qmQuickEvent, getModelItemsForFilterList()));
            mSpinner.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSpinner.dimBackground(false);
                    // Dismissing without a change does nothing, so the feed is not reloaded
                    // needlessly.
                    if(mSpinner.hasSelectionChanged()) {
                        //bring the datasources in line with the model
                        populateDataSourceAggregator();
                        // Items have changed, persist the new state, and refresh the activity feed in response to the new selection
                        DataSourceUIModel.persistDataSourceEnabledState(mContext, mDataSourceEnabledModel, getMultiEventManager(), getQMQuickEvent().getQMUserManager().getUserAttendeeId());
                        refreshActivityFeed();
                    }
                }
            });
            // The dim overlay is toggled by the spinner while open and cleared in onDismiss.
            mSpinner.setDimView(mView.findViewById(R.id.dim_layout));
            // The component title, with a trailing space, becomes the spinner label; the action
            // bar title is cleared and the custom view replaces it.
            mSpinner.setSpinnerLabel(getTitle() + " ");
            resetActionBarTitle();
            setActionBarCustomView(customNav);
        }else if(mDataSourceEnabledModel != null){
            for(DataSourceUIModel modelItem : mDataSourceEnabledModel){
                if(modelItem.getDisplayInFilter()){
                    modelItem.setSelected(true);
                }
            }
        }
    }

    @Override
    public void setActivityTitle(String title){
        if(mDataSourceEnabledModel != null) {
            initializeFilter();
        }
    }

    /**
     * Falls back to a fixed English title when the component has no title or an empty one.
     */
    private String getTitle(){
        String title = qmComponent.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "Activity Feed";
        }
        return title;
    }

    /**
     * The first call builds the sources: for each model, its ComponentType picks a DataSource
     * class and whether its constructor takes (QMQuickEvent, Context) or only (QMQuickEvent). A
     * missing constructor or a failed instantiation is printed and that source is left out. Later
     * calls only copy each model's selected flag onto the existing source found by component type.
     */
    private void populateDataSourceAggregator(){
        if(mDataSourceAggregator.isEmpty()){
            for(DataSourceUIModel dataSourceItem : mDataSourceEnabledModel){
                DataSourceFeedItemLink.ComponentType componentType = DataSourceFeedItemLink.ComponentType.valueOf(dataSourceItem.getName());
                Constructor dataSourceConstructor = null;
                try {
                    if(componentType.getConstructorRequiresContext()) {
                        dataSourceConstructor = componentType.getDataSourceClass().getConstructor(QMQuickEvent.class, Context.class);
                    }else{
                        dataSourceConstructor = componentType.getDataSourceClass().getConstructor(QMQuickEvent.class);
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
                if(dataSourceConstructor != null) {
                    try {
                        DataSource ds;
                        if(componentType.getConstructorRequiresContext()) {
                            ds = (DataSource) dataSourceConstructor.newInstance(qmQuickEvent, mContext);
                        }else{
                            ds = (DataSource) dataSourceConstructor.newInstance(qmQuickEvent);
                        }
                        // Sources created for unselected models stay in the aggregator but
                        // disabled, so a later filter change only toggles them.
                        ds.setEnabled(dataSourceItem.isSelected());
                        mDataSourceAggregator.addDataSource(ds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            // update existing datasources
            for(DataSourceUIModel dataSourceItem : mDataSourceEnabledModel){
                DataSourceFeedItemLink.ComponentType componentType = DataSourceFeedItemLink.ComponentType.valueOf(dataSourceItem.getName());
                DataSource qDataSource = mDataSourceAggregator.getDataSourceByComponentType(componentType);
                qDataSource.setEnabled(dataSourceItem.isSelected());
            }
        }
    }

    /**
     * Runs on an io thread. It takes the next page from the aggregator; loaderFinish later reports
     * the delivered items back with incrementItems. An empty page marks the feed as exhausted.
     */
    private Callable<ArrayList<FeedItem>> loader = new Callable<ArrayList<FeedItem>>(){
        @Override
        public ArrayList<FeedItem> call() throws Exception {
            ArrayList<FeedItem> returnItems = mDataSourceAggregator.getCurrentItems(mContext);
            ActivityFeedListFragment.this.setMoreItemsToLoad(returnItems.size() > 0);
            return returnItems;
        }
    };

    /**
     * Runs on the main thread through doOnDispose when loaderFinish or refreshActivityFeed
     * disposes the load, and directly from loaderFailed. It hides the list's progress bar and the
     * loading layout.
     */
    private Action loaderComplete = new Action(){
        @Override
        public void run() throws Exception {
            TextUtility.setViewVisibility(mListLoadingProgressBar, View.GONE);
            setLoadingProgressBarVisible(false);
        }
    };

    /**
     * A failed load hides the loading indicators and clears the guard in restartContentLoader, so
     * a pull or a reload can load again.
     */
    private Consumer<Throwable> loaderFailed = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            disposable = null;
            loaderComplete.run();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Runs when the load is subscribed, on the calling main thread. An empty list gets the full
     * loading layout; a list that already has items only hides the progress bar, so paging does
     * not cover the items.
     */
    private Consumer<Disposable> loaderStart = new Consumer<Disposable>() {

        @Override
        public void accept(Disposable o) throws Exception {
            if (mAdapter != null) {
                if (mAdapter.getCount() > 0) {
                    setLoadingProgressBarVisible(false);
                } else {
                    showLoadingLayout();
                }
            } else {
                showLoadingLayout();
            }
        }
    };

    /**
     * Runs on the main thread with one page. It clears the guard first so the next page can load.
     * Once the event is closed, the page is ignored.
     */
    protected Consumer<ArrayList<FeedItem>> loaderFinish = new Consumer<ArrayList<FeedItem>>(){

        @Override
        public void accept(ArrayList<FeedItem> data) throws Exception {
            disposable.dispose();
            disposable = null;

            if(!qmQuickEvent.isEventClosed()) {
                mDataSourceAggregator.incrementItems(data);

                if (mAdapter == null) {
                    mAdapter = new FeedWidgetAdapter(mContext, qmQuickEvent,
                            data);

                    setListAdapter(mAdapter);
                    mListView.setBackgroundColor(Color.TRANSPARENT);

                    // The paging scroll listener is attached only with the first page, so no page
                    // is requested before the adapter exists.
                    mListView.setOnScrollListener(getOnScrollListenerForLoadingFeed());
                    ActivityFeedListFragment.this.setFirstTimeLoading(false);
                } else {
                    // During a pull or a reload the footer spinner is shown again, because the
                    // previous feed may have hidden it when it ran out. The reload flag is then
                    // cleared.
                    if (mSwipeRefreshLayout.isRefreshing() ||
                            isReloadingFromBroadcastReceiver()) {
                        TextUtility.setViewVisibility(
                                mFooterView.findViewById(R.id.listLoadingProgressBarLayout),
                                View.VISIBLE);
                        setReloadingFromBroadcastReceiver(false);
                    }
                    mAdapter.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }

                setPullToRefreshLoadingLayoutLastRefreshTime();

                mSwipeRefreshLayout.setRefreshing(false);
                // An empty page leaves isMoreItemsToLoad false, so the footer spinner is hidden at
                // the true end of the feed.
                if (!isMoreItemsToLoad()) {
                    TextUtility.setViewVisibility(
                            mFooterView.findViewById(R.id.listLoadingProgressBarLayout),
                            View.GONE);
                }
            }
        }
    };

    /**
     * Non-null while a load is in flight; restartContentLoader uses it as a guard. loaderFinish,
     * loaderFailed and refreshActivityFeed clear it.
     */
    private Disposable disposable;

    /**
     * Does nothing while a load is pending, so bottom-of-list scroll events during a load are
     * dropped rather than queued.
     */
    private void restartContentLoader(){
        if (disposable == null) {
            disposable = Observable.fromCallable(loader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(loaderStart)
                    .doOnDispose(loaderComplete)
                    .subscribe(loaderFinish, loaderFailed);
        }
    }

    protected void setupBaseListFragment() {
        // The layout gets this fragment both as the standard refresh listener and as the swipe
        // listener that drives the title changes.
        mSwipeRefreshLayout = (QMSwipeRefreshLayout)mView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this, this);

        TextUtility.setViewVisibility(
                mView.findViewById(R.id.headerBarLayout),
                View.GONE);
        mListView = (ListView) mSwipeRefreshLayout.findViewById(R.id.listView);
        // Rows leaving the screen are reported to onMovedToScrapHeap.
        mListView.setRecyclerListener(this);
        mEmptyListTextView = (TextView) mView.findViewById(R.id.empty);
        this.mEmptyDetailsView = mView.findViewById(R.id.emptyDetailsView);
        this.mListLoadingProgressBar = (ProgressBar) mView
                .findViewById(R.id.listLoadingProgressBar);
    }

    protected int getFragmentLayout() {
        return R.layout.swipe_refresh;
    }

    private AbsListView.OnScrollListener getOnScrollListenerForLoadingFeed() {
        return new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // setListPositions is called on every scroll of a non-empty list. The last visible
            // position is compared with the total count, which includes the footer row.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ListAdapter adapter = view.getAdapter();
                if(adapter != null && !adapter.isEmpty()) {
                    setListPositions();
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    // Example: a first page of 20 rows plus the footer gives totalItemCount 21.
                    // Reaching the bottom stores 21 and loads a page. Further scroll events with
                    // 21 are ignored until the next page raises the total past it.
                    if( lastItem == totalItemCount && totalItemCount > getLastItemLoadedInAdapter() && isMoreItemsToLoad()){
                        ActivityFeedListFragment.this.setLastItemLoadedInAdapter(totalItemCount);
                        restartContentLoader();
                    }
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // The data-update listener is created on every start and torn down in onStop.
        setupBroadcastReceiver();
        refresh();
    }

    @Override
    public void refresh(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindListViewContents() {}

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once and no update is started.
        if(ActivityUtility.isOnlineForAction(mContext)){
            new GetDataTask().execute();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * During a pull, setActivityTitle only reinstalls the filter view; the subtitle shows the time
     * since the last refresh and the spinner is hidden.
     */
    @Override
    public void onActivitySwipeRefreshing() {
        setActivityTitle(localer.getString(L.LABEL_PULL_REFRESH));
        setActivitySubtitle(DateTimeExtensions.showDelayedTimeFromDateTimeForActivityFeed(mContext, mLastPullToRefreshDisplayTime).trim());
        TextUtility.setViewVisibility(mSpinner, View.GONE);
    }

    /**
     * When the pull ends, the spinner is shown again and the refresh time is recorded, but only if
     * the device is online.
     */
    @Override
    public void onActivitySwipeReset() {
        if(numberOfDataSourceModelsInFilterList() <= 1){
            setActivityTitle(getTitle());
        }else{
            setActivityTitle("");
        }
        setActivitySubtitle(null);
        TextUtility.setViewVisibility(mSpinner, View.VISIBLE);
        setPullToRefreshLoadingLayoutLastRefreshTime();
    }

    @Override
    protected void styleViews() {}

    @Override
    protected boolean needToShowLoadingLayout() {
        return isFirstTimeLoading();
    }

    /**
     * Must run on the main thread because it touches the adapter and views, which is why the event
     * handlers post it with runOnUiThread. It empties the list, flags the reload for loaderFinish,
     * updates the sources, and resets paging so scrolling can load from zero. Then it drops any
     * pending page and starts a fresh load.
     */
    private void refreshActivityFeed() {
        if(mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        setReloadingFromBroadcastReceiver(true);
        mDataSourceAggregator.updateDataSources();
        setMoreItemsToLoad(true);
        setLastItemLoadedInAdapter(0);
        // A page still loading belongs to the old feed: it is dropped, so the reload can start.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        restartContentLoader();
    }

    private void setPullToRefreshLoadingLayoutLastRefreshTime() {
        // When offline the old timestamp is kept, so the subtitle still shows the age of the last
        // refresh made online.
        if (ActivityUtility.isOnline(mContext)) {
            mLastPullToRefreshDisplayTime = System.currentTimeMillis() / 1000;
            getSPManager().putLongSharedPreferences(qmQuickEvent.getQMContext(), ACTIVITY_FEED_LAST_UPDATE_TIME, mLastPullToRefreshDisplayTime);
        }
    }

    /**
     * Cancels pending image requests for the row's left image and overflow-menu views when the row
     * is recycled. Each row view is expected to carry a ViewHolder tag.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        ViewHolder vh = (ViewHolder) view.getTag();
        getQMQuickEvent().getQPicContext().cancelRequest((ImageView) vh.get(R.id.leftImage));
        getQMQuickEvent().getQPicContext().cancelRequest((ImageView) vh.get(R.id.rightOverflowMenu));
    }

    @Override
    protected boolean providesOptionsMenu() {
        return true;
    }

    /**
     * Runs only when the speak-outs component exists and is configured. The callback's result and
     * error are ignored, and the feed is reloaded on the UI thread in every case.
     */
    protected void fetchSpeakOuts() {
        QMSpeakoutsComponent speakoutsComponent = (QMSpeakoutsComponent) (qmQuickEvent
                .getQMComponentsByKey().get(QMSpeakoutsComponent.getComponentKey()));
        if (speakoutsComponent != null && speakoutsComponent.isConfigured()) {
            speakoutsComponent.refresh(new QMCallback() {
                @Override
                public void done(Object obj, Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshActivityFeed();
                        }
                    });
                }
            });
        }
    }

    /**
     * Background work for a pull: it starts a data update, swaps the database, and then fetches
     * speak-outs on the UI thread. onPostExecute stops the refresh spinner.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            qmQuickEvent.getDataUpdateManager().triggerUpdate();
            // a full update's swap is awaited here (whichever thread runs it), so the fetch queued
            // below follows the swap and its reset
            getDatabaseManager().swapDatabase(mActivityFeedDataUpdateEventListener.getDBContext());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchSpeakOuts();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupBroadcastReceiver() {
        // Context for the app id and the currently selected locale. The listener ignores update
        // events for any other context.
        QMDBContext dbContext = new QMDBContext(qmQuickEvent.getAppId(),
                qmQuickEvent.getQMEventLocaleManager().getSelectedLocale());
        mActivityFeedDataUpdateEventListener = new ActivityFeedDataUpdateEventListener(dbContext);
        mActivityFeedDataUpdateEventListener.registerToListenForEvents();
    }

    private void tearDownBroadcastReceiver() {
        // The null check covers a stop with no listener created.
        if (mActivityFeedDataUpdateEventListener != null) {
            mActivityFeedDataUpdateEventListener.unregisterToListenForEvents();
        }
    }

    /**
     * Twitter login and logout both rebuild the feed; the reload is posted to the UI thread
     * because it touches views.
     */
    @Subscribe
    public void onTwitterLoginEvent(TwitterOnLoginEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshActivityFeed();
            }
        });
    }
    
    @Subscribe
    public void onTwitterLogoutEvent(TwitterOnLogoutEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshActivityFeed();
            }
        });
    }

    /**
     * Each handler calls the base handler first and acts only when the event's context equals this
     * listener's DB context.
     */
    private class ActivityFeedDataUpdateEventListener extends DataUpdateEventBusReceiverBase {

        public ActivityFeedDataUpdateEventListener(QMDBContext qmDBContext) {
            super(qmDBContext);
        }

        @Subscribe
        @Override
        public void onDataUpdateProgressEvent(final OnDataUpdateProgressUpdateEvent event) {
            super.onDataUpdateProgressEvent(event);
            if (getDBContext().equals(event.qmContext)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is applied on the UI thread because the progress bar is a view.
                        setProgressBarStatus(event.progress);
                    }
                });
            }
        }

        @Subscribe
        @Override
        public void onDataUpdateCompleteEvent(final OnDataUpdateCompleteEvent event) {
            super.onDataUpdateCompleteEvent(event);
            if (getDBContext().equals(event.qmContext)) {
                // A full update replaces the database. A non-cancelable dialog covers the swap,
                // which runs off the main thread, and the feed reloads only after it. Other
                // update types reload directly.
                if (DataUpdateCheckUpdateType.full.equals(event.updateType)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QMProgressDialogFragment progressDialog = QMProgressDialogFragment.newInstance(localer.getString(L.LABEL_APPLYING_UPDATES));
                            progressDialog.setCancelable(false);
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            // Any previous "progress" dialog is removed in the same transaction,
                            // so two dialogs never stack.
                            Fragment prev = getChildFragmentManager().findFragmentByTag("progress");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            progressDialog.show(ft, "progress");
                            String locale = qmQuickEvent.getQMEventLocaleManager().getSelectedLocale();
                            QMDBContext dbContext = new QMDBContext(
                                    qmQuickEvent.getAppId(), locale);
                            QMDatabaseManager dbManager = getDatabaseManager();
                            Completable.fromAction(new Action() {
                                @Override
                                public void run() throws Exception {
                                    dbManager.swapDatabase(dbContext);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    progressDialog.dismiss();
                                    // The feed is reloaded only after the swap finishes, so it
                                    // reads the new database.
                                    finishUpdate(event.qmContext);
                                }
                            });
                        }
                    });
                } else {
                    finishUpdate(event.qmContext);
                }
            }
        }

        /**
         * A failed update still reloads the feed for a matching context, through finishUpdate.
         */
        @Subscribe
        @Override
        public void onDataUpdateFailedEvent(OnDataUpdateFailedEvent event) {
            super.onDataUpdateFailedEvent(event);
            finishUpdate(event.qmContext);
        }

        /**
         * A cancelled update also reloads the feed for a matching context.
         */
        @Subscribe
        @Override
        public void onDataUpdateCancelledEvent(OnDataUpdateCancelledEvent event) {
            super.onDataUpdateCancelledEvent(event);
            finishUpdate(event.qmContext);
        }

        /**
         * Only the base handling runs here; the feed is not reloaded.
         */
        @Override
        public void onDataUpdateNotFoundEvent(OnDataUpdateNotFoundEvent event) {
            super.onDataUpdateNotFoundEvent(event);
        }

        /**
         * Posts refreshActivityFeed to the UI thread only for events whose context matches this
         * listener's.
         */
        protected void finishUpdate(QMContext qmContext) {
            if (getDBContext().equals(qmContext)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshActivityFeed();
                    }
                });
            }
        }
    }

    /**
     * Called from onDestroy, because the aggregator lives as long as the fragment, not just its
     * view.
     */
    private void cleanupFeedItems(){
        mDataSourceAggregator.cleanupDataSources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The recycled bitmap is replaced by a transparent drawable so the image view never draws
        // a recycled bitmap.
        if(mBlurredBitmap != null){
            mBlurredBitmap.recycle();
            mBlurredBackgroundImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanupFeedItems();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with setupBroadcastReceiver in onStart, so update events are handled only while
        // the fragment is started.
        tearDownBroadcastReceiver();
    }

    @Override
    protected void registerBusStops() {
        super.registerBusStops();
        // Registers this fragment for its own @Subscribe handlers: Twitter login, logout and
        // speak-out reports.
        QMEventBus.getInstance().register(this);
    }

    @Override
    protected void unregisterBusStops() {
        QMEventBus.getInstance().unregister(this);
    }

    /**
     * Created lazily on first use, with the fragment's context.
     */
    private QMSharedPreferenceManager getSPManager(){
        if (this.mSPManager == null) {
            mSPManager = new QMSPManagerImpl(mContext);
        }
        return mSPManager;
    }

    /**
     * Set by refreshActivityFeed; read and cleared by loaderFinish to show the footer spinner
     * again on the first page of a reload.
     */
    private boolean mReloadingFromBroadcastReceiver = false;
    private synchronized boolean isReloadingFromBroadcastReceiver(){
        return mReloadingFromBroadcastReceiver;
    }
    private synchronized void setReloadingFromBroadcastReceiver(boolean _reloadingFromBroadcastReceiver){
        mReloadingFromBroadcastReceiver = _reloadingFromBroadcastReceiver;
    }

    private static int FEED_INITIAL_OFFSET_IN_DIP = 40;
    private static String ACTIVITY_FEED_START_POS_KEY = "ActivityFeedStartsAtTop";
    @Override
    protected int getListViewFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    @Override
    protected FeedWidgetAdapter getListViewAdapter() {
        return mAdapter;
    }

    @Override
    protected void setListViewSelectionFromTop(int selection, int yPx) {
        mListView.setSelectionFromTop(selection, yPx);
    }

    @Override
    protected void setListViewAdapter(FeedWidgetAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Subscribe
    public void onSpeakOutReportInserted(QMSpeakOutReportInsertedEvent event){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshActivityFeed();
            }
        });
    }
}
