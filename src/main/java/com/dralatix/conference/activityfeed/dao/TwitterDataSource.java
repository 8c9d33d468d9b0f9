/*
 * Feeds tweets into the activity feed page by page. When the Twitter component needs a login, only
 * the first page gets one login-prompt item. Otherwise loadAllTweetsFromTwitter calls the
 * component's synchronous refresh again and again, until PAGE_SIZE tweets are gathered or a fetch
 * comes back empty or fails. mCurrentLastId carries the paging position from one page to the next.
 * cleanupAndResetPointers puts it back to -1, so the next load starts with no id bound.
 */
package com.dralatix.conference.activityfeed.dao;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.conference.activityfeed.model.FeedItem;
import com.dralatix.conference.activityfeed.view.TwitterFeedItem;
import com.dralatix.conference.twitter.QMTwitterComponent;
import com.dralatix.conference.twitter.dao.TwitterDAO;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import twitter4j.Status;

public class TwitterDataSource extends DataSource{

    /**
     * -1 means no tweet kept yet; otherwise it holds the id of the last tweet added to a page.
     */
    private long mCurrentLastId = -1;
    protected Context mContext;
    private QMTwitterComponent mQPTwitterComponent;
    private final TwitterDAO mQPTwitterDAO;
    /**
     * Replaced by the DAO's tag list on every load.
     */
    private ArrayList<String> searchTerms = new ArrayList<String>();

    public TwitterDataSource(QMQuickEvent qmquickEvent,
                             Context context){
        super(qmquickEvent);
        mContext = context;
        mQPTwitterComponent = (QMTwitterComponent)qmquickEvent.getQMComponentsByKey().get(QMTwitterComponent.getComponentKey());
        mQPTwitterDAO = mQPTwitterComponent.getTwitterDAO();
    }

    @Override
    protected ArrayList<FeedItem> getCurrentFeedItems(Context context, int startLocation) {
        ArrayList<FeedItem> tweetFeedItems;
        if(mQPTwitterComponent.isTwitterLoginRequired()){
            tweetFeedItems = new ArrayList<FeedItem>();
            // Limited to page 0 so the login prompt shows once, not once per page.
            if(startLocation == 0){
                TwitterFeedItem twitterLogin = new TwitterFeedItem<>(context, mQMQuickEvent);
                tweetFeedItems.add(twitterLogin);
            }

        }else {
            List<Status> tweets = loadAllTweetsFromTwitter();
            if(tweets == null){
                tweetFeedItems = new ArrayList<FeedItem>();
            }
            else {
                if(tweets.size() > 0){
                    // Leaves mCurrentLastId at this page's last tweet, so the next page continues
                    // below it.
                    Status lastTweet = tweets.get(tweets.size() -1);
                    this.mCurrentLastId = lastTweet.getId();
                }
                tweetFeedItems = convertTweetsToFeedItems(context, tweets);
            }
        }

        return tweetFeedItems;
    }

    @Override
    protected void cleanupAndResetPointers(){
        super.cleanupAndResetPointers();
        // Runs after the base reset, so the next first page is fetched without an id bound.
        this.mCurrentLastId = -1;
    }


    private List<Status> loadAllTweetsFromTwitter(){
        final List<Status> tweets = new ArrayList<Status>();
        if(!mQPTwitterComponent.isTwitterLoginRequired()){
           searchTerms = mQPTwitterDAO.getListTwitterTags();

            /**
             * defensive boolean to verify if twitter was unable to return any more results
             * if it cannot load any more we will return whats in the tweets array even
             * if it does not have 20 items
             */

           final boolean[] canRepeat = new boolean[]{true};
           // No scheduler is set, so every fetch runs on the calling thread inside subscribe() and
           // finishes before tweets is returned.
           Observable.fromCallable(new Callable<List<Status>>() {
                @Override
                public List<Status> call() throws Exception {
                    // With mCurrentLastId at 1000 this passes 999, one below the last kept id; -1
                    // is passed unchanged.
                    List<Status> tweetList = mQPTwitterComponent.refreshSynchronous(mContext, searchTerms, (mCurrentLastId != -1 ?  mCurrentLastId - 1 : mCurrentLastId), PAGE_SIZE, true);
                    if((tweetList == null || tweetList.size() == 0)){
                        canRepeat[0] = false;
                    }

                    return tweetList;
                }
            }).flatMap(new Function<List<Status>, ObservableSource<Status>>() {
                @Override
                public ObservableSource<Status> apply(List<Status> statuses) throws Exception {
               // Flattens each fetched list into single statuses for the map step.
               return Observable.fromIterable(statuses);
            }
           }).map(new Function<Status, Status>() {
               @Override
               public Status apply(Status status) throws Exception {
                   // Caps the page at PAGE_SIZE. If PAGE_SIZE were 20 and 15 tweets were kept, a
                   // batch of 10 adds 5 and drops the other 5, and mCurrentLastId stays at the
                   // 20th.
                   if(tweets.size() < PAGE_SIZE){
                       tweets.add(status);
                       mCurrentLastId =  status.getId();
                   }
                   return status;
               }
           })
                  .repeatUntil(new BooleanSupplier() {
                     @Override
                       public boolean getAsBoolean() throws Exception {
                          // repeatUntil re-runs the whole chain, and so issues a new fetch, until
                          // a fetch returned nothing or the page is full.
                          return !canRepeat[0] || tweets.size() >= PAGE_SIZE;
                      }
                 })
                    // a failed or empty (null) fetch ends the page with the tweets kept so far
                    .onErrorResumeNext(Observable.<Status>empty())
                    .subscribe().dispose();

        }
        // Stays empty when a login is required.
        return tweets;
    }

    /**
     * One TwitterFeedItem per status, in fetch order.
     */
    private ArrayList<FeedItem> convertTweetsToFeedItems(Context context, List<Status> tweets){
        ArrayList<FeedItem> tweetFeedItems = new ArrayList<FeedItem>();

        for(int i = 0; i < tweets.size(); i++){
            TwitterFeedItem twitterFeedItem = new TwitterFeedItem<>(context, mQMQuickEvent, tweets.get(i));
            tweetFeedItems.add(twitterFeedItem);
        }

        return tweetFeedItems;
    }

    @Override
    protected ArrayList<FeedItem> convertActiveRecordToFeedItem(Context context, Cursor recordCursor) {
        return null;
    }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.TWITTER;
    }
}
