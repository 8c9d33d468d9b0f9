/*
 * An ArrayAdapter that renders each item through a text block widget rather than a recycled view.
 * For every row, getView runs the widget's whole cycle: inflate, attach the item's click action,
 * find views, bind data, apply style. Subclasses supply the widget and the click action for each
 * item.
 */
package com.dralatix.qmactivity.detailwidget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dralatix.qmactivity.detailwidget.action.QMWidgetAction;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMSmartTextBlockWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.List;

/**
 * A list whose rows are widgets: createRowWidget builds each row's widget, a tap runs
 * getItemClickListener's action.
 */
public abstract class QMWidgetListAdapter<T> extends ArrayAdapter<T> {

    protected final QMQuickEvent mQMQuickEvent;
    protected final Context mContext;
    protected final QMStyleSheet mStyleSheet;

    public QMWidgetListAdapter(QMQuickEvent quickEvent, Context context, int resource, int textViewResourceId,
                               List<T> objects, QMStyleSheet styleSheet) {
        super(context, resource, textViewResourceId, objects);
        mQMQuickEvent = quickEvent;
        mContext = context;
        mStyleSheet = styleSheet;
    }

    public abstract QMSmartTextBlockWidget createRowWidget(T object);

    public abstract QMWidgetAction<T> getItemClickListener(T object);

    /**
     * Rows differ in layout from item to item, so each is built anew.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T object = getItem(position);
        QMSmartTextBlockWidget widget = createRowWidget(object);
        View view = widget.createView(parent, LayoutInflater.from(mContext));
        // The action must be set before bindView, because QMWidget.bindView puts mItemClick on the
        // root view only if it is already set at that moment.
        widget.setItemClick(getItemClickListener(object));
        // setupView gets the view just inflated, so the widget's root stays that same view.
        widget.setupView(view);
        widget.bindView(view);
        widget.styleView();
        return view;
    }
}
