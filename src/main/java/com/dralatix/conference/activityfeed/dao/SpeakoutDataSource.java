/*
 * Pages general speak-outs from the speakouts component's DAO into feed items. getCurrentFeedItems
 * asks the DAO for up to PAGE_SIZE rows from startLocation. It passes the cursor to
 * convertActiveRecordToFeedItem, which wraps each QMSpeakOut in a SpeakOutFeedItem.
 */
package com.dralatix.conference.activityfeed.dao;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.speakouts.QMSpeakoutsComponent;
import com.dralatix.conference.speakouts.dao.SpeakOutDAO;
import com.dralatix.conference.speakouts.dao.SpeakOutFeedItem;
import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

public class SpeakoutDataSource extends DataSource{

    protected Context mContext;
    private QMSpeakoutsComponent mSpeakoutsComponent;
    private SpeakOutDAO mSpeakoutDAO;

    public SpeakoutDataSource(QMQuickEvent qmquickEvent,
                              Context context){
        super(qmquickEvent);
        mContext = context;
        // The speakouts component must be stored under its key; if the lookup yields null, the
        // next line throws NullPointerException.
        mSpeakoutsComponent = (QMSpeakoutsComponent) qmquickEvent.getQMComponentsByKey().get(QMSpeakoutsComponent.getComponentKey());
        mSpeakoutDAO = mSpeakoutsComponent.getSpeakOutDAO();
    }

    @Override
    protected ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation) {
        // startLocation is the offset handed to the DAO and PAGE_SIZE, from DataSource, the row
        // limit.
        Cursor speakoutCursor = mSpeakoutDAO.getAllGeneralSpeakOutsWithLimit(startLocation, PAGE_SIZE);
        return convertActiveRecordToFeedItem(context, speakoutCursor);
    }

    @Override
    protected ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor recordCursor) {
        ArrayList<FeedItem> speakoutArray = new ArrayList<FeedItem>();
        // A null cursor throws here. An empty cursor is closed on the spot and an empty list
        // returned. A non-empty cursor goes to convertToList.
        if(recordCursor.getCount() > 0){
            ArrayList<QMSpeakOut> speakoutList = mSpeakoutDAO.convertToList(recordCursor);
            // Keeps the DAO's row order, one feed item per speak-out.
            for(int i = 0; i < speakoutList.size(); i++){
                SpeakOutFeedItem speakoutFeedItem = new SpeakOutFeedItem<>(context, mQMQuickEvent, speakoutList.get(i));
                speakoutArray.add(speakoutFeedItem);
            }
        }else {
            recordCursor.close();
        }
        return speakoutArray;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.SPEAKOUTS;
    }
}
