package com.dralatix.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One source of the activity feed's filter (named by its ComponentType constant), and whether
 * it is chosen. The choice is kept per event and attendee.
 */
public class DataSourceUIModel {

    private static final String PREFERENCES = "activityFeedFilter";

    private final String mName;
    private final String mTitle;
    private final int mIconResourceId;
    private final boolean mDisplayInFilter;
    private boolean mSelected = true;

    public DataSourceUIModel(String name, String title, int iconResourceId, boolean displayInFilter) {
        mName = name;
        mTitle = title;
        mIconResourceId = iconResourceId;
        mDisplayInFilter = displayInFilter;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIconResourceId() {
        return mIconResourceId;
    }

    public boolean getDisplayInFilter() {
        return mDisplayInFilter;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    private static String key(QMMultiEventManager multiEventManager, String attendeeId) {
        return multiEventManager.getCurrentQuickEventId() + "_" + attendeeId;
    }

    /**
     * The models kept for the attendee of the current event, or null when none were kept.
     */
    public static ArrayList<DataSourceUIModel> retrieveDataSourceEnabledState(Context context, QMMultiEventManager multiEventManager,
                                                                              String attendeeId) {
        String kept = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key(multiEventManager, attendeeId), null);
        if (kept == null) {
            return null;
        }
        ArrayList<DataSourceUIModel> models = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(kept);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DataSourceUIModel model = new DataSourceUIModel(o.getString("name"), o.getString("title"), o.getInt("icon"),
                        o.getBoolean("filter"));
                model.setSelected(o.getBoolean("selected"));
                models.add(model);
            }
        } catch (JSONException e) {
            return null;
        }
        return models;
    }

    public static void persistDataSourceEnabledState(Context context, ArrayList<DataSourceUIModel> models,
                                                     QMMultiEventManager multiEventManager, String attendeeId) {
        JSONArray array = new JSONArray();
        try {
            for (DataSourceUIModel model : models) {
                array.put(new JSONObject().put("name", model.mName).put("title", model.mTitle).put("icon", model.mIconResourceId)
                        .put("filter", model.mDisplayInFilter).put("selected", model.mSelected));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(key(multiEventManager, attendeeId), array.toString()).apply();
    }

    /**
     * The filter's order: by title.
     */
    public static class DataSourceUIModelComparator implements Comparator<DataSourceUIModel> {
        @Override
        public int compare(DataSourceUIModel a, DataSourceUIModel b) {
            return a.mTitle.compareToIgnoreCase(b.mTitle);
        }
    }
}
