package com.dralatix.qmactivity.detailwidget.action;

import android.content.Context;
import android.view.View;

import com.dralatix.core.tools.log.QL;

/**
 * A tap on the view of one object: click gets the object; a failure is logged.
 */
public abstract class QMWidgetAction<T> implements QMWidgetActionListener {

    protected final Context mContext;

    private final T mObject;

    public QMWidgetAction(Context context, T object) {
        mContext = context;
        mObject = object;
    }

    public abstract void click(View v, T object) throws Exception;

    @Override
    public void onClick(View v) {
        try {
            click(v, mObject);
        } catch (Exception e) {
            QL.with(null, this).e("The action failed", e);
        }
    }
}
