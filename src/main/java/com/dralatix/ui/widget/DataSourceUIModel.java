/*
 * Models one filter source with its name, title, icon and chosen state, and saves or restores the
 * chosen state of a whole list in shared preferences. The list is stored as one string under a key
 * built from the current event id and the attendee id, so each attendee of each event keeps a
 * separate choice. Restored models carry only name and choice: their title is empty, their icon 0
 * and displayInFilter false.
 */
package com.dralatix.ui.widget;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One source of the activity feed's filter (named by its ComponentType constant), and whether
 * it is chosen. The choice is kept per event and attendee.
 */
public class DataSourceUIModel {

    /**
     * One preferences file for all events and attendees; the keys keep them apart.
     */
    private static final String PREFERENCES = "activityFeedFilter";

    private final String mName;
    private final String mTitle;
    private final int mIconResourceId;
    private final boolean mDisplayInFilter;
    /**
     * A new source starts out chosen until it is unticked.
     */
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
        // Example: event id "E1" with attendee id "42" gives the key "E1_42".
        return multiEventManager.getCurrentQuickEventId() + "_" + attendeeId;
    }

    /**
     * The models kept for the attendee of the current event (their names and choices), or null
     * when none were kept.
     */
    public static ArrayList<DataSourceUIModel> retrieveDataSourceEnabledState(Context context, QMMultiEventManager multiEventManager,
                                                                              String attendeeId) {
        String kept = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key(multiEventManager, attendeeId), null);
        if (kept == null) {
            return null;
        }
        ArrayList<DataSourceUIModel> models = new ArrayList<>();
        // Reverses the format written by persist: the first character of an entry is the choice,
        // the rest is the name.
        for (String entry : kept.split(";")) {
            DataSourceUIModel model = new DataSourceUIModel(entry.substring(1), "", 0, false);
            model.setSelected(entry.charAt(0) == '+');
            models.add(model);
        }
        return models;
    }

    public static void persistDataSourceEnabledState(Context context, ArrayList<DataSourceUIModel> models,
                                                     QMMultiEventManager multiEventManager, String attendeeId) {
        StringBuilder kept = new StringBuilder();
        for (DataSourceUIModel model : models) {
            // Example: models "a" (chosen) and "b" (not chosen) are stored as "+a;-b"; a separator
            // goes before every entry except the first.
            kept.append(kept.length() == 0 ? "" : ";").append(model.mSelected ? '+' : '-').append(model.mName);
        }
        // The new string replaces any earlier one under the same key; apply writes it in the
        // background.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(key(multiEventManager, attendeeId), kept.toString()).apply();
    }

    /**
     * The filter's order: by title.
     */
    public static class DataSourceUIModelComparator implements Comparator<DataSourceUIModel> {
        @Override
        public int compare(DataSourceUIModel a, DataSourceUIModel b) {
            // Ignores case, so "news" and "News" sort as equal.
            return a.mTitle.compareToIgnoreCase(b.mTitle);
        }
    }
}
