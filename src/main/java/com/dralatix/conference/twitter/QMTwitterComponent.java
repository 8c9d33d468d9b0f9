package com.dralatix.conference.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralatix.conference.twitter.dao.TwitterDAO;
import com.dralatix.conference.twitter.event.TwitterOnLoginEvent;
import com.dralatix.conference.twitter.event.TwitterOnLogoutEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Tweets of the event's tags through twitter4j (at the field twitterBaseUrl), and the Twitter
 * sign-in: a stand-in service where login keeps a token and logout drops it.
 */
public class QMTwitterComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Twitter";
    private static final String COMPONENT_KEY = "twitter";

    private TwitterDAO mTwitterDAO;
    private Twitter mTwitter;
    private SharedPreferences mPreferences;

    public QMTwitterComponent(Context context, QMQuickEvent quickEvent) {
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
        mTwitterDAO = new TwitterDAO(getQMQuickEvent());
        mPreferences = context.getSharedPreferences("twitter_" + getQMQuickEvent().getAppId(), Context.MODE_PRIVATE);
        // Dummy OAuth keys: twitter4j needs some; the backend stand-in it points at ignores them.
        mTwitter = new TwitterFactory(new ConfigurationBuilder()
                .setRestBaseURL(getField("twitterBaseUrl"))
                .setOAuthConsumerKey("stand-in").setOAuthConsumerSecret("stand-in")
                .setOAuthAccessToken("stand-in").setOAuthAccessTokenSecret("stand-in")
                .build()).getInstance();
    }

    public TwitterDAO getTwitterDAO() {
        return mTwitterDAO;
    }

    public boolean isTwitterLoginRequired() {
        return mPreferences.getString("token", null) == null;
    }

    /** Signs in to Twitter and posts TwitterOnLoginEvent. */
    public void login(Context context) {
        mPreferences.edit().putString("token", UUID.randomUUID().toString()).apply();
        QMEventBus.getInstance().post(new TwitterOnLoginEvent());
    }

    /** Signs out of Twitter and posts TwitterOnLogoutEvent. */
    public void logout() {
        mPreferences.edit().remove("token").apply();
        QMEventBus.getInstance().post(new TwitterOnLogoutEvent());
    }

    /**
     * Up to count tweets with any of the terms, newest first, at or below maxId unless it is -1;
     * none when the search fails.
     */
    public List<Status> refreshSynchronous(Context context, ArrayList<String> searchTerms, long maxId, int count, boolean unused) {
        try {
            // twitter4j leaves out a max_id of -1
            return mTwitter.search(new Query(TextUtils.join(" OR ", searchTerms)).count(count).maxId(maxId)).getTweets();
        } catch (TwitterException e) {
            QL.with(getQMQuickEvent().getQMContext(), this).e("search failed", e);
            return new ArrayList<>();
        }
    }
}
