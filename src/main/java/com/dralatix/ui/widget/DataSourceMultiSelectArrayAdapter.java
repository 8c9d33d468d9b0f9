/*
 * Shows each data source model as a checkable row of the platform's multiple-choice list layout,
 * with the model's title, its icon at the left and its selected state as the tick.
 */
package com.dralatix.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;

/**
 * The rows of the feed's filter: each source's title with its icon, ticked when chosen.
 */
public class DataSourceMultiSelectArrayAdapter extends ArrayAdapter<DataSourceUIModel> {

    public DataSourceMultiSelectArrayAdapter(Context context, QMQuickEvent quickEvent, ArrayList<DataSourceUIModel> models) {
        super(context, android.R.layout.simple_list_item_multiple_choice, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because that layout's root is a CheckedTextView; super reuses convertView
        // or inflates a new row and sets its text from toString, which the next line replaces.
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        DataSourceUIModel model = getItem(position);
        row.setText(model.getTitle());
        // An icon id of 0 leaves the left side empty.
        row.setCompoundDrawablesWithIntrinsicBounds(model.getIconResourceId(), 0, 0, 0);
        row.setChecked(model.isSelected());
        return row;
    }
}
