package com.dralatix.core.view;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a widget's layout, looked up once by id and kept in the root view's tag.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public void putViewFromParent(View parent, int id) {
        mViews.put(id, parent.findViewById(id));
    }

    public View get(int id) {
        return mViews.get(id);
    }
}
