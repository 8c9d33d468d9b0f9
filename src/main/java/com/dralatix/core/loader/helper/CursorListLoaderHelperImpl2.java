/*
 * Hands a newly loaded cursor to a QMCursorBaseAdapter2 by calling its changeCursor with the
 * cursor unchanged.
 */
package com.dralatix.core.loader.helper;

import android.database.Cursor;

import com.dralatix.adapter.QMCursorBaseAdapter2;

public class CursorListLoaderHelperImpl2 implements ListAdapterLoaderHelper<QMCursorBaseAdapter2, Cursor> {

    @Override
    public void swapData(QMCursorBaseAdapter2 adapter, Cursor data) {
        adapter.changeCursor(data);
    }
}
