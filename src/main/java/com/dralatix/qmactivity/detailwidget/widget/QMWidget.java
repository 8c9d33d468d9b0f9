package com.dralatix.qmactivity.detailwidget.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.core.QMContext;
import com.dralatix.core.view.ViewHolder;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetAction;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmstylesheet.QMStyleSheet;

/**
 * A piece of a screen with its own layout. createView inflates it; then setupView finds its
 * views, bindView fills them from the data mapper, and styleView applies the style sheet.
 */
public abstract class QMWidget {

    protected Context mContext;
    protected QMContext qmContext;
    protected QMStyleSheet mStyleSheet;
    protected QMPresentationWidgetDataMapper mDataMapper;
    protected QMWidgetAction mItemClick;
    private View mView;

    public QMWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet) {
        mContext = context;
        this.qmContext = qmContext;
        mStyleSheet = styleSheet;
    }

    protected abstract int getLayout();

    public View createView(ViewGroup parent, LayoutInflater inflater) {
        mView = inflater.inflate(getLayout(), parent, false);
        ViewHolder viewHolder = createWidgetViewHolder();
        if (viewHolder != null) {
            mView.setTag(viewHolder);
        }
        return mView;
    }

    /**
     * The views that setupView reads back from the root view's tag.
     */
    public ViewHolder createWidgetViewHolder() {
        return new ViewHolder();
    }

    public View getView() {
        return mView;
    }

    /**
     * Takes view as the widget's root, when one is given (a recycled row).
     */
    protected void updateView(View view) {
        if (view != null) {
            mView = view;
        }
    }

    public void setupView(View view) {
        updateView(view);
    }

    public void bindView(View view) {
        if (mItemClick != null && getView() != null) {
            getView().setOnClickListener(mItemClick);
        }
    }

    public void styleView() {
    }

    public void setDataMapper(QMPresentationWidgetDataMapper dataMapper) {
        mDataMapper = dataMapper;
    }

    public void setItemClick(QMWidgetAction itemClick) {
        mItemClick = itemClick;
    }

    /**
     * What accessibility services read for the widget.
     */
    public String getContentDescriptor() {
        return mDataMapper == null ? null : mDataMapper.getContentDescription();
    }
}
