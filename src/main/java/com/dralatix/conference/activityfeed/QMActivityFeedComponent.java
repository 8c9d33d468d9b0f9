package com.dralatix.conference.activityfeed;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.conference.activityfeed.view.ActivityFeedListFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

/**
 * The activity feed: cards of the components its configuration lists as items (announcements,
 * events, gallery, speakouts, twitter), the logo on top when its field showLogo is set.
 */
public class QMActivityFeedComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "ActivityFeed";
    private static final String COMPONENT_KEY = "activityfeed";

    public QMActivityFeedComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }

    /**
     * The keys of the components whose cards the feed shows.
     */
    public ArrayList<String> getActivityFeedComponentsKeyList() {
        ArrayList<String> keys = new ArrayList<>();
        for (QMComponentBase item : getComponentListItems()) {
            keys.add(item.getKey());
        }
        return keys;
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        return ActivityFeedListFragment.newInstance(prepareBundle(bundle));
    }
}
