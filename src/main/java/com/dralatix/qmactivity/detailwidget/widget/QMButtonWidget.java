/*
 * Renders one button from its layout, labels it with the data mapper's first text and wires it to
 * the listener set beforehand. It then colours the button with the style sheet's title and header
 * bar colours. setupView must run before bindView and styleView, because both use the button that
 * setupView finds.
 */
package com.dralatix.qmactivity.detailwidget.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetActionListener;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;

/**
 * A button (qmButton of its layout) with the text of its data mapper's textView1, in the event's
 * header bar colour, that runs its action listener.
 */
public class QMButtonWidget extends QMWidget {

    /**
     * The value getWidgetBackgroundType returns here; subclasses may override that method to
     * choose another background kind.
     */
    public static final int WIDGET_BACKGROUND_BUTTON = 1;

    protected Button mButton;
    protected QMWidgetActionListener mWidgetActionListener;

    public QMButtonWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet) {
        super(context, qmContext, styleSheet);
    }

    @Override
    protected int getLayout() {
        return R.layout.qm_button_widget;
    }

    protected int getWidgetBackgroundType() {
        return WIDGET_BACKGROUND_BUTTON;
    }

    public void setWidgetActionListener(QMWidgetActionListener listener) {
        mWidgetActionListener = listener;
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
        mButton = (Button) getView().findViewById(R.id.qmButton);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // With no mapper or no first text, the button keeps the label its layout gives it.
        if (mDataMapper != null && mDataMapper.getTextViewData(1) != null) {
            mButton.setText(mDataMapper.getTextViewData(1));
        }
        bindWidgetActionListener();
    }

    protected void bindWidgetActionListener() {
        // A null listener leaves any listener already on the button in place.
        if (mWidgetActionListener != null) {
            mButton.setOnClickListener(mWidgetActionListener);
        }
    }

    @Override
    public void styleView() {
        super.styleView();
        mButton.setTextColor(mStyleSheet.getTitleColor());
        mButton.setBackgroundColor(mStyleSheet.getHeaderBarColor());
    }
}
