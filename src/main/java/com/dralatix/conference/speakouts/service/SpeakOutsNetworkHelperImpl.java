/*
 * Sends speak-out RPC requests (fetch, submit, delete, report) through the injected network
 * manager and turns the replies into caller callbacks. Each request builds a NetworkContext with
 * the app and attendee ids, and a JSON body that starts with the user's authentication token
 * followed by redact(), then the method's arguments. Fetch and delete share one completion
 * callback: on success it parses any SpeakOuts array in the reply, saves each row through the
 * speak-outs DAO and records the reply's vintage timestamp in shared preferences. Submit and
 * report use callbacks that only relay success or failure. mQuickEvent and mUserManager come from
 * the base class and can be replaced through the setters.
 */
package com.dralatix.conference.speakouts.service;

import android.content.Context;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.conference.speakouts.QMSpeakoutsComponent;
import com.dralatix.conference.speakouts.dao.SpeakOutDAO;
import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.events.UnknownTableColumnEvent;
import com.dralatix.core.database.UnknownTableColumnException;
import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.core.networking.NetworkCompletionBaseCallback;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.events.QMInvalidStateEvent;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.QMSPManagerImpl;
import com.dralatix.utility.QMSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakOutsNetworkHelperImpl extends BaseNetworkHelper implements SpeakOutsNetworkHelper {

    private Context mContext;
    /**
     * Each RPC name is used twice: as the request body's method and, through getRPCUrl, to build
     * the request path.
     */
    public static final String SUBMIT_RPC_METHOD_NAME = "submitSpeakOut";
    private static final String GET_RPC_METHOD_NAME = "getSpeakOuts";
    private static final String DELETE_RPC_METHOD_NAME = "deleteSpeakOut";
    protected static final String FLAG_RPC_METHOD_NAME = "flagContent";
    /**
     * Sent as the first argument after the token in a flag request, naming the kind of content
     * that speakoutId refers to.
     */
    protected static final String SPEAKOUTS_FLAG_TYPE = "SpeakOuts";
    QMContext mQMContext;
    NetworkManagerInterface networkManager;
    /**
     * Holds the last update timestamp that parseSpeakOuts writes after a successful fetch or
     * delete reply.
     */
    private QMSharedPreferenceManager qpSharedPref;

    public SpeakOutsNetworkHelperImpl(QMQuickEvent quickEvent, Context applicationContext, NetworkManagerInterface networkManager){
        super(quickEvent);
        mContext = applicationContext;
        mQMContext = quickEvent.getQMContext();
        this.networkManager = networkManager;
        qpSharedPref = new QMSPManagerImpl(applicationContext);
    }

    @Override
    public void getSpeakOuts(QMCallback<Boolean> callback, String tableName, String tableId, long startingTimeStamp, int limit) {
        NetworkCompletionCallback cb = getUpdateSpeakOutsCallback(callback);

        String path = mQuickEvent.getRPCUrl(GET_RPC_METHOD_NAME);
        NetworkContext mNetworkContext = new NetworkContext();
        mNetworkContext.setAppId(mQuickEvent.getAppId());
        mNetworkContext.attendeeId = mUserManager.getUserAttendeeId();
        mNetworkContext.callbackKey = "";
        // Fetch and report set cacheRequired to false, while submit and delete set it to true.
        mNetworkContext.cacheRequired = false;
        // Body arguments are positional: token, tableName, tableId, startingTimeStamp, limit.
        // Reordering the add calls changes what each position carries.
        QPJsonRequestBody requestBody = new QPJsonRequestBody.Builder(GET_RPC_METHOD_NAME)
                                                                .add(mUserManager.getUserAuthenticationToken())
                                                                .redact()
                                                                .add(tableName)
                                                                .add(tableId)
                                                                .add(startingTimeStamp)
                                                                .add(limit)
                                                                .build();

        networkManager.callRPCMethodName(path, mNetworkContext, requestBody, getBaseQPHeaders(), cb);
    }

    @Override
    public void submitSpeakOut(QMCallback<Boolean> callback, String content, String tableName, String tableId) {
        NetworkCompletionCallback cb = getSubmitSpeakOutCallback(callback);

        String path = mQuickEvent.getRPCUrl(SUBMIT_RPC_METHOD_NAME);
        NetworkContext mNetworkContext = new NetworkContext();
        mNetworkContext.setAppId(mQuickEvent.getAppId());
        mNetworkContext.attendeeId = mUserManager.getUserAttendeeId();
        mNetworkContext.callbackKey = "";
        mNetworkContext.cacheRequired = true;
        QPJsonRequestBody requestBody = new QPJsonRequestBody.Builder(SUBMIT_RPC_METHOD_NAME)
                                                                .add(mUserManager.getUserAuthenticationToken())
                                                                .redact()
                                                                .add(content)
                                                                .add(tableName)
                                                                .add(tableId)
                                                                .build();
        networkManager.callRPCMethodName(path, mNetworkContext, requestBody, getBaseQPHeaders(), cb);
    }

    @Override
    public void deleteSpeakOut(QMCallback<Boolean> callback, String speakoutId) {
        // Delete reuses the fetch callback, so a delete reply that contains a SpeakOuts array is
        // parsed and stored the same way.
        NetworkCompletionCallback cb = getUpdateSpeakOutsCallback(callback);
        String path = mQuickEvent.getRPCUrl(DELETE_RPC_METHOD_NAME);
        NetworkContext mNetworkContext = new NetworkContext();
        mNetworkContext.setAppId(mQuickEvent.getAppId());
        mNetworkContext.attendeeId = mUserManager.getUserAttendeeId();
        mNetworkContext.callbackKey = "";
        mNetworkContext.cacheRequired = true;
        QPJsonRequestBody requestBody = new QPJsonRequestBody.Builder(DELETE_RPC_METHOD_NAME)
                                                                .add(mUserManager.getUserAuthenticationToken())
                                                                .redact()
                                                                .add(speakoutId)
                                                                .build();

        networkManager.callRPCMethodName(path, mNetworkContext, requestBody, getBaseQPHeaders(), cb);
    }

    @Override
    public void reportPost(String speakoutId, QMCallback<String> callback) {

        // The callback is built by an overridable factory, so subclasses can change how report
        // results are delivered.
        NetworkCompletionCallback cb = getReportSpeakOutCallback(speakoutId, callback);
        String path = mQuickEvent.getRPCUrl(FLAG_RPC_METHOD_NAME);
        NetworkContext mNetworkContext = new NetworkContext();
        mNetworkContext.setAppId(mQuickEvent.getAppId());
        mNetworkContext.cacheRequired = false;
        mNetworkContext.attendeeId = mUserManager.getUserAttendeeId();
        QPJsonRequestBody requestBody = new QPJsonRequestBody.Builder(FLAG_RPC_METHOD_NAME)
                                                            .add(mUserManager.getUserAuthenticationToken())
                                                            .redact()
                                                            .add(SPEAKOUTS_FLAG_TYPE)
                                                            .add(speakoutId)
                                                            .add("")
                                                            .build();
        networkManager.callRPCMethodName(path, mNetworkContext, requestBody, getBaseQPHeaders(), cb);
    }

    protected NetworkCompletionCallback getReportSpeakOutCallback(String speakoutId, QMCallback<String> callback) {

        return new SpeakOutNetworkCompletionCallback(mUserManager, speakoutId, callback);
    }

    public NetworkCompletionCallback getUpdateSpeakOutsCallback(final QMCallback<Boolean> callback) {
        return new NetworkCompletionBaseCallback(mUserManager){
            @Override
            public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException networkManagerException) {
                // Returns true only after a success reply reached a non-null callback. Errors the
                // base did not handle go to the callback as false, and errors the base did handle
                // are not forwarded.
                boolean handled = false;
                boolean exceptionHandled = super.done(headerData, result, networkManagerException);
                if(networkManagerException != null && !exceptionHandled){
                    if(callback != null){
                        callback.done(false, networkManagerException);
                    }
                }else if(networkManagerException == null){
                    JSONException potentialJSONException = null;
                    try{
                        JSONObject resultObject = new JSONObject(result);
                        // A reply without SpeakOuts still counts as success. Only a JSONException
                        // from parsing turns the result into failure.
                        if(resultObject.has("SpeakOuts")){
                            parseSpeakOuts(resultObject);
                        }
                    }catch(JSONException ex){
                        potentialJSONException = ex;
                        QL.with(mQMContext, this).e("Error parsing success response for speak outs ", ex);
                    }
                    if(callback != null){
                        // For example, reply text that is not JSON gives done(false, ex), while a
                        // well-formed reply with a SpeakOuts array and a vintageTimestamp gives
                        // done(true, null).
                        callback.done(potentialJSONException == null, potentialJSONException);
                        handled = true;
                    }
                }
                return handled;
            }
        };
    }

    public NetworkCompletionCallback getSubmitSpeakOutCallback(final QMCallback<Boolean> callback){
        return new NetworkCompletionBaseCallback(mUserManager){
            @Override
            public boolean done(HashMap<String, String> headerData, String result, NetworkManagerException networkManagerException) {
                boolean handled = false;
                boolean exceptionHandled = super.done(headerData, result, networkManagerException);
                // Submit ignores the reply body. The only outcomes are done(true, null) on
                // success, which marks the reply handled, or done(false, e) for an error the base
                // left unhandled.
                boolean success = networkManagerException == null;
                if(callback != null) {
                    if(!success && !exceptionHandled){
                        callback.done(false, networkManagerException);
                    }else if(success) {
                        callback.done(true, null);
                        handled = true;
                    }
                }
                return handled;
            }
        };
    }

    private void parseSpeakOuts(JSONObject speakoutsResponse) throws JSONException {

        // The component and its DAO are looked up again on every parse rather than cached.
        QMSpeakoutsComponent qpSpeakOutsComponent = (QMSpeakoutsComponent) mQuickEvent.getQMComponentsByKey().get(QMSpeakoutsComponent.getComponentKey());

        SpeakOutDAO speakOutsDAO = qpSpeakOutsComponent.getSpeakOutDAO();

        JSONArray speakOutsJSONArray = speakoutsResponse.getJSONArray("SpeakOuts");

        ArrayList<QMSpeakOut> listOfSpeakOuts = new ArrayList<QMSpeakOut>();

        // Read before any row is built or saved. A reply missing vintageTimestamp throws
        // JSONException before the database is touched, and the caller receives false.
        String speakoutVintageTimeStamp = speakoutsResponse.getString("vintageTimestamp");

        // The first pass only builds models. A row with a column the table does not know is
        // dropped, and an UnknownTableColumnEvent is posted while the other rows go on.
        for(int i = 0; i < speakOutsJSONArray.length(); i++){
            QMSpeakOut speakOut = speakOutsDAO.init();
            try {
                speakOut.setWithJSONObject(speakOutsJSONArray.getJSONObject(i));
                listOfSpeakOuts.add(speakOut);
            } catch (UnknownTableColumnException e) {
                QMInvalidStateEvent unknownColumnEvent = new UnknownTableColumnEvent(
                        mQMContext, e.getMessage()
                );
                QMEventBus.getInstance().post(unknownColumnEvent);
            }
        }

        for(QMSpeakOut speakOut: listOfSpeakOuts){
            try{
                // Save failures are logged one row at a time. They neither stop the loop nor
                // change the success reported to the caller.
                speakOut.save();
            }catch(Exception e){
                QL.with(mQMContext, this).e("Errors saving this SpeakOut " + speakOut.toString());
            }
        }
        // Written after the save loop even when some rows were skipped or failed to save, so the
        // next fetch can start from this timestamp.
        qpSharedPref.putLongSharedPreferences("speakoutLastpUpdateTimeStamp", Long.parseLong(speakoutVintageTimeStamp));
    }

    /**
     * Replaces the base-class event that every later request uses for URLs and app id.
     */
    public void setQMQuickEvent(QMQuickEvent quickEvent) {
        mQuickEvent = quickEvent;
    }

    /**
     * Replaces the base-class user manager that supplies the attendee id and token for every later
     * request and callback.
     */
    public void setUserManager(QMUserManager user) {
        mUserManager = user;
    }

}
