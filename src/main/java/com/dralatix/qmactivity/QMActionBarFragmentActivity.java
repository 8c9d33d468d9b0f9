/*
 * Sets up an event screen in onCreate. It chooses the event from the appId extra or else the
 * current event, injects the activity through that event's component, and finds the screen's
 * component by key. It then calls bindFragments. Subclasses place fragments in fragmentContent
 * with setFragmentContent and read them back with getCurrentFragmentContent.
 */
package com.dralatix.qmactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * Base of the event's screens. The extras name the event (appId, else the current one) and the
 * component (componentKey); the layout's fragmentContent holds the screen's fragment.
 */
public abstract class QMActionBarFragmentActivity extends AppCompatActivity {

    protected QMQuickEvent qmQuickEvent;

    protected QMComponentBase qmComponent;

    protected QMContext qmContext;

    protected abstract int getActivityLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so that fragmentContent exists when bindFragments runs.
        setContentView(getActivityLayout());
        QMMultiEventManager multiEventManager = ((QMApplication) getApplication()).getAppComponent().getMultiEventManager();
        // Without extras an empty Bundle is used, so the current event applies and the component
        // key is null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String appId = extras.getString(QMComponentBase.EXTRA_APP_ID, multiEventManager.getCurrentQuickEventId());
        qmQuickEvent = multiEventManager.getQuickEvent(appId);
        qmContext = qmQuickEvent.getQMContext();
        // Injection runs after qmQuickEvent and qmContext are set and before bindFragments, so
        // subclasses can use injected fields there.
        qmQuickEvent.getQuickEventComponent().inject(this);
        qmComponent = qmQuickEvent.getQMComponentsByKey().get(extras.getString(QMComponentBase.EXTRA_COMPONENT_KEY));
        bindFragments();
    }

    protected void setupActivity() {
    }

    protected void bindFragments() {
    }

    protected void bindContents() {
    }

    protected void styleViews() {
    }

    public boolean shouldReportScreenIsActiveAnalytics() {
        return true;
    }

    protected void setFragmentContent(Fragment fragment) {
        // commitNow applies at once, so getCurrentFragmentContent finds the fragment right after;
        // it cannot run after the activity's state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment).commitNow();
    }

    protected <T extends Fragment> T getCurrentFragmentContent(Class<T> type) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // Returns null when the container is empty or holds another type.
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }
}
