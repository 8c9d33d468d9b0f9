/*
 * A clickable label that, on each click, builds a new list over the set adapter and shows it in a
 * popup below itself. Each tap on a row flips that row model's selected flag, records that
 * something changed and redraws the list. The adapter and the dismiss listener must be set before
 * the click, since showPopup reads both at that moment.
 */
package com.dralatix.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A label that opens a list of the feed's sources in a popup; each tap on a row ticks or unticks
 * that source. Closing the popup tells the dismiss listener.
 */
public class MultiSpinner extends TextView {

    private DataSourceMultiSelectArrayAdapter mAdapter;
    /**
     * Read only when a popup opens, so a listener set while one is showing applies from the next
     * popup on.
     */
    private PopupWindow.OnDismissListener mDismissListener;
    private View mDimView;
    /**
     * Reset at each open and set on any tap, so after dismissal it tells whether that session
     * toggled a row; two taps on one row still count as a change.
     */
    private boolean mSelectionChanged;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void setMultiSpinnerUIModelArrayAdapter(DataSourceMultiSelectArrayAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setDimView(View dimView) {
        mDimView = dimView;
    }

    public void setSpinnerLabel(String label) {
        setText(label);
    }

    public void dimBackground(boolean dim) {
        // With no dim view set, dimming is skipped. The popup dims on open but nothing here
        // undims, so whoever handles the dismissal has to call dimBackground(false).
        if (mDimView != null) {
            mDimView.setVisibility(dim ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether a row was ticked or unticked while the popup was open.
     */
    public boolean hasSelectionChanged() {
        return mSelectionChanged;
    }

    private void showPopup() {
        mSelectionChanged = false;
        ListView list = new ListView(getContext());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSourceUIModel model = mAdapter.getItem(position);
                model.setSelected(!model.isSelected());
                mSelectionChanged = true;
                // Redraws the rows so the flipped tick shows while the popup stays open.
                mAdapter.notifyDataSetChanged();
            }
        });
        // The last argument makes the popup focusable, so it takes back presses and key input;
        // width and height follow the list.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOnDismissListener(mDismissListener);
        dimBackground(true);
        popup.showAsDropDown(this);
    }
}
