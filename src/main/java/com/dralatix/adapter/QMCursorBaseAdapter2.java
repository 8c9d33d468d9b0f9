/*
 * Shows a cursor's rows in a list through widgets. For each row, createWidget builds a widget that
 * builds the row's view in newView. Binding calls createWidget again, then runs the setup, bind
 * and style steps on the view that is passed in. Subclasses decide the widget from the cursor's
 * current row.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dralatix.qmactivity.detailwidget.widget.QMWidget;

/**
 * A list of the cursor's rows, each shown by the widget createWidget makes for the current row.
 */
public abstract class QMCursorBaseAdapter2 extends CursorAdapter {

    /**
     * A flags value of 0 registers no content observer, so changes in the data do not refresh the
     * list by themselves; the owner has to swap or change the cursor.
     */
    public QMCursorBaseAdapter2(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    protected abstract QMWidget createWidget(Context context, Cursor cursor);

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The widget made here builds the view and is then dropped, so no widget state carries
        // over to bindView.
        return createWidget(context, cursor).createView(parent, LayoutInflater.from(context));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Each bind makes a new widget for the row the cursor is on now, because a recycled view
        // may have shown a different row.
        QMWidget widget = createWidget(context, cursor);
        widget.setupView(view);
        widget.bindView(view);
        widget.styleView();
    }
}
