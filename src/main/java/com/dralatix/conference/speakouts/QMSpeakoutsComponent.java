/*
 * Connects the speak-out feature to the app's component framework. setup builds the network
 * helper, the speak-out DAO, the flagged-content DAO and the list provider, and registers the
 * component on the event bus. onPostSetup then creates the shared-preference manager, which
 * refresh and the timestamp reset read. Refreshes and submits go through the network helper, and
 * their outcome is announced as bus events. Subscriptions handle post submission, reports,
 * database swaps and post-login refresh. Detail screens come from the attendees component, which
 * is declared as a dependency.
 */
package com.dralatix.conference.speakouts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.attendees.QMAttendeesComponent;
import com.dralatix.conference.myflaggedcontent.dao.MyFlaggedContentDAO;
import com.dralatix.conference.myflaggedcontent.dao.MyFlaggedContentDAOImpl;
import com.dralatix.conference.social.QMContentReporter;
import com.dralatix.conference.speakouts.dao.SpeakOutDAO;
import com.dralatix.conference.speakouts.dao.SpeakOutDAOImpl;
import com.dralatix.conference.speakouts.event.QMPostLoginSpeakOutRefreshEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutDidUpdateEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutReportInsertedEvent;
import com.dralatix.conference.speakouts.event.QMSpeakOutToastEvent;
import com.dralatix.conference.speakouts.event.QMSpeakoutSubmitEvent;
import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.conference.speakouts.service.SpeakOutsNetworkHelper;
import com.dralatix.conference.speakouts.service.SpeakOutsNetworkHelperImpl;
import com.dralatix.conference.speakouts.view.SpeakOutsListFragment;
import com.dralatix.conference.speakouts.view.details.SpeakOutPostActivity;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.database.events.OnDatabaseSwapCompleteEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMStandardListFragmentActivity;
import com.dralatix.qmactivity.QMStandardListProvider;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.QMDataRefreshEventDispatcher;
import com.dralatix.utility.QMSPManagerImpl;
import com.dralatix.utility.QMSharedPreferenceManager;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;

public class QMSpeakoutsComponent extends QMComponentBase implements QMContentReporter {

    private static final String COMPONENT_NAME = "Speakouts";
    private static final String COMPONENT_KEY = "speakouts";

    /**
     * Passed as the last argument to getSpeakOuts on every refresh, so one refresh asks for 50
     * items.
     */
    private int refreshLimits = 50;
    private SpeakOutDAO mSpeakOutDAO;
    private SpeakOutsNetworkHelper mNetworkHelper;
    /**
     * Created only in onPostSetup. refresh and resetLastUpdateTimestamp dereference it, so they
     * must not run before onPostSetup.
     */
    private QMSharedPreferenceManager qmSharedPref;
    private MyFlaggedContentDAO mMyFlaggedContentDAO;

    /**
     * Built in setup with a reference back to this component, which it uses for DAOs, the quick
     * event and detail views. getListFragmentInterface returns this single instance.
     */
    private SpeakoutsStandardListProvider mListProvider;

    public QMSpeakoutsComponent(Context context, QMQuickEvent quickEvent) {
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

        mNetworkHelper = new SpeakOutsNetworkHelperImpl(getQMQuickEvent(), context, getQuickEventComponent().getNetworkManager());

        mSpeakOutDAO = new SpeakOutDAOImpl(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(),
                getDatabaseManager());
        
        mMyFlaggedContentDAO = new MyFlaggedContentDAOImpl(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(),
                getDatabaseManager());

        mListProvider = new SpeakoutsStandardListProvider(this,getLocaler());

        // From here the @Subscribe methods below receive bus events until tearDown unregisters the
        // component.
        QMEventBus.getInstance().register(this);
    }

    @Override
    public void onPostSetup(Context context){
        super.onPostSetup(context);
        qmSharedPref = new QMSPManagerImpl(context);
    }

    @Override
    public void tearDown() {
        QMEventBus.getInstance().unregister(this);
    }

    @Override
    protected Set<String> getDependentComponentKeys() {
        // Holds only the attendees key. getDetailIntent, getDetailFragment and the list provider
        // all fetch that component by this key and cast it.
        Set<String> setOfDependentComponents = new HashSet<String>();
        setOfDependentComponents.add(QMAttendeesComponent.getComponentKey());
        return setOfDependentComponents;
    }

    @Override
    public void refresh() {
        // With no caller callback, the refresh result is reported only through the
        // QMSpeakOutDidUpdateEvent that getRefreshCallback posts.
        refresh(null);
    }

    @Override
    public void refresh(QMCallback callback) {
        // The stored timestamp defaults to 0 when the key is absent, for example right after
        // resetLastUpdateTimestamp. The two empty strings and the limit of 50 are passed
        // unchanged.
        mNetworkHelper.getSpeakOuts(getRefreshCallback(callback), "", "", qmSharedPref.getLongSharedPreferences("speakoutLastpUpdateTimeStamp", 0L), refreshLimits);
    }

    @Override
    public Intent getDetailIntent(Context context, QMObject qmObject) {

        // The attendees component builds the whole detail view from the same qmObject. This
        // component only finds it in the component map by key.
        QMAttendeesComponent attendeesComponent = (QMAttendeesComponent) getQMQuickEvent().getQMComponentsByKey().get(
                QMAttendeesComponent.getComponentKey());

        Intent intent = attendeesComponent.getDetailIntent(context, qmObject);

        return intent;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QMObject qmObject) {

        QMAttendeesComponent attendeesComponent = (QMAttendeesComponent) getQMQuickEvent().getQMComponentsByKey().get(
                QMAttendeesComponent.getComponentKey());

        QMFragment frag = attendeesComponent.getDetailFragment(context, qmObject);

        return frag;
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        // Opens the generic list activity. The extras from prepareBundle tell that activity which
        // component to show.
        Intent intent = new Intent(context, QMStandardListFragmentActivity.class);
        intent.putExtras(prepareBundle(context));

        return intent;
    }

    @Override
    public QMFragment getMainFragment(Bundle b) {

        Bundle bundle = prepareBundle(b);

        QMFragment frag = SpeakOutsListFragment.newInstance(bundle);

        return frag;
    }

    @Override
    public Intent getSearchIntent(Context context) {
        // Always returns null after logging, so callers must handle a null intent.
        QL.with(getQMQuickEvent().getQMContext(), this).d(
                "Search fragment for SpeakOut is currently unsupported. Please use getDetailIntent() instead");
        return null;
    }

    public Intent getSubmitSpeakoutIntent(Context context) {
        Intent intent = new Intent(context, SpeakOutPostActivity.class);
        Bundle bundle = prepareBundle(context);

        // Adds a localized details title under "activity_title" on top of the standard component
        // bundle.
        bundle.putString("activity_title", getLocaler().getString(L.LABEL_DETAILS));

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Return a callback that is used to trigger a refresh
     *
     * @param uiUpdateCallback callback implemented by ui related elements of the refresh
     */
    private QMCallback<Boolean> getRefreshCallback(final QMCallback<Boolean> uiUpdateCallback) {
        // Both branches post a fresh event that differs only in updateSuccess, so subscribers
        // learn of failures too. The event is posted before the caller's callback runs.
        return new QMCallback<Boolean>() {
            public void done(Boolean success, Exception e) {
                if (success) {
                    QMSpeakOutDidUpdateEvent event = new QMSpeakOutDidUpdateEvent();
                    event.updateSuccess = true;
                    QMEventBus.getInstance().post(event);
                } else {
                    QMSpeakOutDidUpdateEvent event = new QMSpeakOutDidUpdateEvent();
                    event.updateSuccess = false;
                    QMEventBus.getInstance().post(event);
                }
                
                // if uiUpdateCallback listener is defined for handling UI related work..
                if (uiUpdateCallback != null){ 
                    uiUpdateCallback.done(success, e);
                }
            }
        };
    }

    // Submit Speak out with given message
    public void submitSpeakOut(QMCallback<Boolean> callback, String message) {

        // onSpeakoutActivityComplete passes null, so submissions from the post screen always get
        // the toast-reporting callback.
        if (callback == null) {
            callback = getSubmitSpeakOutCallBack();
        }
        mNetworkHelper.submitSpeakOut(callback, message, "", "");
    }

    @Override
    public QMStandardListProvider getListFragmentInterface() {
        return mListProvider;
    }

    public SpeakOutDAO getSpeakOutDAO() {
        return mSpeakOutDAO;
    }

    public void setSpeakOutDAO(SpeakOutDAO mSpeakOutDAO) {
        // Replaces the DAO built in setup. The list provider and every later handler read it
        // through getSpeakOutDAO, so they use the new one.
        this.mSpeakOutDAO = mSpeakOutDAO;
    }

    @Override
    public void report(String speakOUtId, QMCallback<String> callback) {
        // Only delegates to the network helper. The flagged-content record is written separately,
        // in onSpeakOutsReportEvent.
        mNetworkHelper.reportPost(speakOUtId, callback);
    }

    protected void setNetworkHelper(SpeakOutsNetworkHelper mNetworkHelper){
        this.mNetworkHelper = mNetworkHelper; 
    }

    @Subscribe
    public void onDatabaseSwapCompleteEvent(OnDatabaseSwapCompleteEvent event) {

        // reset last update timestamp in shared preference
        resetLastUpdateTimestamp();

        // deletes all the user information records from the database
        if (!resetUserInfoDBData()) {
            QL.with(event.qmContext, this).e("Unable to delete DB records!");
        }
    }

    /**
     * This listener will accept message change from submit speakout activity.
     * @param event submit event carrying the message to post
     */

    @Subscribe
    public void onSpeakoutActivityComplete(QMSpeakoutSubmitEvent event) {
        // The null callback makes submitSpeakOut use getSubmitSpeakOutCallBack, so the user sees
        // the result as a toast event.
        submitSpeakOut(null, event.getMessage());
    }

    /**
     * This method is used to get Callback for the speakout submit post api.
     * @return callback posting a toast event with the submit result
     */
    private QMCallback<Boolean> getSubmitSpeakOutCallBack() {

        QMCallback<Boolean> callback = new QMCallback<Boolean>() {

            @Override
            public void done(Boolean object, Exception e) {
                // Toast events carry the name of an L constant rather than display text.
                if (object) {
                    postToastEvent(L.ALERT_SPEAKOUT_POST_UPDATED.name());
                } else {

                    // Failure path. The exception message is tried as the name of an L constant.
                    // Only ALERT_MESSAGE_CACHED gets its own toast. Any other constant, a message
                    // that names no constant, or no message at all falls back to ALERT_WIFI.
                    L cachedMessage = null;
                    
                    try{
                    // L.valueOf throws IllegalArgumentException for a name that is not a constant,
                    // and NullPointerException for no exception or no message. The catch leaves
                    // cachedMessage null, which leads to the ALERT_WIFI toast.
                    cachedMessage =L.valueOf(e.getMessage());
                    }
                    catch(IllegalArgumentException | NullPointerException excption)
                    {
                        
                    }

                    if (cachedMessage != null && L.ALERT_MESSAGE_CACHED.equals(cachedMessage)) {
                        postToastEvent(L.ALERT_MESSAGE_CACHED.name());
                    } else {
                        postToastEvent(L.ALERT_WIFI.name());
                    }
                }
            }
        };

        return callback;
    }



    /**
     * Posts a toast event on the event bus.
     * @param message toast message key
     */
    public void postToastEvent(String message) {
        // Subscribers to QMSpeakOutToastEvent receive the string as given. In this class it is
        // always the name of an L constant.
        QMSpeakOutToastEvent qmToastEvent = new QMSpeakOutToastEvent(message);
        QMEventBus.getInstance().post(qmToastEvent);
    }

    /**
     * This method is used to reset last update time stamp.
     */
    public void resetLastUpdateTimestamp() {
        // After removal, refresh reads the default 0L for this key.
        qmSharedPref.removeKey("speakoutLastpUpdateTimeStamp");
    }

    public boolean resetUserInfoDBData() {
        // Returns the DAO's result. A false value makes onDatabaseSwapCompleteEvent log an error.
        return mSpeakOutDAO.deleteAll();
    }

    public MyFlaggedContentDAO getMyFlaggedContentDAO() {
        return mMyFlaggedContentDAO;
    }
    
    @Subscribe
    public void onSpeakOutsReportEvent(QMSpeakOutReportEvent event) {
        // Loads the reported speak-out by the id in the event. It is then stored as flagged
        // content of type "SpeakOuts" under its author's attendee id.
        QMSpeakOut speakOut = mSpeakOutDAO.init(event.mSpeakOutId);
        // QMSpeakOutReportInsertedEvent is posted only when insertIfNotExist returns true.
        if (mMyFlaggedContentDAO.insertIfNotExist(speakOut.getAttendeeId(), "SpeakOuts", speakOut)) {
            QMEventBus.getInstance().post(new QMSpeakOutReportInsertedEvent());
        }
    }

    @Subscribe
    public void onPostLoginRefresh(QMPostLoginSpeakOutRefreshEvent event){
        // Either way the dispatcher moves on to the next component. When this one is available,
        // that happens only after its refresh finishes, through getPostLogonCallback.
        if (this.isAvailable()) {
            refresh(getPostLogonCallback());
        } else {
            QMDataRefreshEventDispatcher.getInstance().postToNextAvailable(getQMQuickEvent(), this);
        }
    }

    private QMCallback getPostLogonCallback() {
        // The result and the exception are ignored, so a failed refresh still passes control on.
        return new QMCallback(){
            @Override
            public void done(Object o, Exception e) {
                QMDataRefreshEventDispatcher.getInstance().postToNextAvailable(getQMQuickEvent(), QMSpeakoutsComponent.this);
            }
        };
    }
}
