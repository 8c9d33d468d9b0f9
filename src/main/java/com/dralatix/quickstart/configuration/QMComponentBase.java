/*
 * Holds the shared state and do-nothing defaults of an event's components. The event sets key,
 * title, fields and item keys through configure after construction; until then the key is null and
 * isConfigured is false. Lookups of item components and dependencies go through the owning event's
 * key map, so they see whichever components the event holds at call time. Screen, fragment and
 * search hooks return null by default, and prepareBundle packs the event's app id and the
 * component key into extras.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dralatix.core.dagger.subcomponents.QuickEventComponent;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMStandardListProvider;
import com.dralatix.quickstart.localization.Localer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the components. The event creates each one from its configuration (key, class, title,
 * fields, list items), then calls setup and onPostSetup; tearDown ends it.
 */
public abstract class QMComponentBase implements QMComponent {

    /**
     * Extra keys under which prepareBundle stores the app id and the component key.
     */
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_COMPONENT_KEY = "componentKey";

    protected final Context mContext;
    private final QMQuickEvent mQuickEvent;
    private String mKey;
    private String mTitle;
    /**
     * Both start empty so lookups work before configure, which then replaces them with the event's
     * own collections.
     */
    private Map<String, String> mFields = new HashMap<>();
    private List<String> mListItemKeys = new ArrayList<>();

    public QMComponentBase(Context context, QMQuickEvent quickEvent) {
        mContext = context;
        mQuickEvent = quickEvent;
    }

    /**
     * Package-private, so only code in this package can set these; the given map and list are
     * stored as they are, without copying.
     */
    void configure(String key, String title, Map<String, String> fields, List<String> listItemKeys) {
        mKey = key;
        mTitle = title;
        mFields = fields;
        mListItemKeys = listItemKeys;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    /**
     * Whether the event's configuration has set the component up.
     */
    public boolean isConfigured() {
        return mKey != null;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getField(String name) {
        // Null for a name the configuration does not give.
        return mFields.get(name);
    }

    @Override
    public ArrayList<QMComponentBase> getComponentListItems() {
        ArrayList<QMComponentBase> items = new ArrayList<>();
        // Keeps the configured order and skips a key with no component in the event, so the list
        // can be shorter than the keys: for keys [a, b, c] where only a and c exist, the result
        // holds a then c. A repeated key gives a repeated entry.
        for (String key : mListItemKeys) {
            QMComponentBase item = mQuickEvent.getQMComponentsByKey().get(key);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public QMQuickEvent getQMQuickEvent() {
        return mQuickEvent;
    }

    public QuickEventComponent getQuickEventComponent() {
        return mQuickEvent.getQuickEventComponent();
    }

    public QMDatabaseManager getDatabaseManager() {
        return getQuickEventComponent().getDBManager();
    }

    public Localer getLocaler() {
        return mQuickEvent.getLocaler();
    }

    @Override
    public void setup(Context context) {
    }

    @Override
    public void onPostSetup(Context context) {
    }

    @Override
    public void tearDown() {
    }

    /**
     * The keys of the components this one needs.
     */
    protected Set<String> getDependentComponentKeys() {
        return Collections.emptySet();
    }

    @Override
    public boolean isAvailable() {
        // containsAll on the empty default set is true, so a component without dependencies is
        // always available; otherwise each dependent key must be present in the event's map.
        return mQuickEvent.getQMComponentsByKey().keySet().containsAll(getDependentComponentKeys());
    }

    @Override
    public void refresh() {
    }

    /**
     * Components without data of their own to fetch report success at once.
     */
    @Override
    public void refresh(QMCallback callback) {
        if (callback != null) {
            // Reports Boolean true with no exception; a null callback is allowed and simply
            // skipped.
            callback.done(true, null);
        }
    }

    /**
     * A screen of the component's own, if it has one; by default it shows in the main drawer.
     */
    @Override
    public Intent getMainViewIntent(Context context) {
        return null;
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context, QMObject qmObject) {
        return null;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QMObject qmObject) {
        return null;
    }

    @Override
    public Intent getSearchIntent(Context context) {
        return null;
    }

    @Override
    public QMStandardListProvider getListFragmentInterface() {
        return null;
    }

    public Drawable getPlaceholderDrawable(Context context) {
        return null;
    }

    /**
     * The extras that let a screen find its event and this component again.
     */
    public Bundle prepareBundle(Context context) {
        // The cast picks the Bundle overload; the context is not used.
        return prepareBundle((Bundle) null);
    }

    public Bundle prepareBundle(Bundle bundle) {
        // Copies a given bundle so the caller's is not changed; its entries stay, except that the
        // two keys below overwrite any entries of the same name.
        Bundle prepared = bundle == null ? new Bundle() : new Bundle(bundle);
        prepared.putString(EXTRA_APP_ID, mQuickEvent.getAppId());
        prepared.putString(EXTRA_COMPONENT_KEY, mKey);
        return prepared;
    }
}
