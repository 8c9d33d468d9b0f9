/*
 * Shows one calendar date as four texts built from a single parsed Date: weekday, day of month,
 * month and year, each formatted in the widget's language. bindView fills the layout's first four
 * children by index in PATTERNS order and applies the per-slot visibility flags. styleView
 * recolours those children and marks the root selected while the date is active. setShowMonth and
 * setShowYear only take effect on the next bindView, while toggleActive restyles at once, so it
 * needs the view in place.
 */
package com.dralatix.qmactivity.detailwidget.widget.presentation.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.DateTimeExtensions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One date ("yyyy-MM-dd") of the calendar strip: weekday, day, month, year; the active one is
 * highlighted and selected.
 */
public class QMCalendarWidget extends QMWidget {

    /**
     * Index order matters: slot i of PATTERNS, of mShown and of the layout's i-th child all refer
     * to the same text; for example slot 2 is the month, so "MMM" gives a short month name such as
     * "Mar" in English.
     */
    private static final String[] PATTERNS = {"EEE", "d", "MMM", "yyyy"};

    private final String mFullDate;
    private final Date mDate;
    private final Locale mLocale;
    /**
     * Only the month and year slots can be switched off; a hidden slot is INVISIBLE, not GONE, so
     * it still takes its space in the layout.
     */
    private final boolean[] mShown = {true, true, true, true};
    private boolean mActive;

    public QMCalendarWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet, String language, String fullDate) {
        super(context, qmContext, styleSheet);
        mFullDate = fullDate;
        mLocale = new Locale(language);
        // The converter's result is multiplied by 1000 to turn seconds into the milliseconds that
        // Date expects.
        mDate = new Date(DateTimeExtensions.convertToUnixTimestamp(context, "", fullDate, "yyyy-MM-dd") * 1000);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_calendar;
    }

    private String format(String pattern) {
        // Builds a new formatter on each call; weekday and month names come from mLocale.
        return new SimpleDateFormat(pattern, mLocale).format(mDate);
    }

    public String getFullDate() {
        return mFullDate;
    }

    public String getMonth() {
        return format(PATTERNS[2]);
    }

    public String getYear() {
        return format(PATTERNS[3]);
    }

    public void setShowMonth(boolean show) {
        mShown[2] = show;
    }

    public void setShowYear(boolean show) {
        mShown[3] = show;
    }

    public void toggleActive() {
        mActive = !mActive;
        styleView();
    }

    private TextView text(int i) {
        return (TextView) ((ViewGroup) getView()).getChildAt(i);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        for (int i = 0; i < PATTERNS.length; i++) {
            text(i).setText(format(PATTERNS[i]));
            text(i).setVisibility(mShown[i] ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void styleView() {
        // Starts at 1, so only day, month and year take the header colour when active and the body
        // colour otherwise; the weekday in slot 0 is coloured apart below and does not change with
        // the active state.
        for (int i = 1; i < PATTERNS.length; i++) {
            text(i).setTextColor(mActive ? mStyleSheet.getHeaderBarColor() : mStyleSheet.getBodyTextColor());
        }
        text(0).setTextColor(mStyleSheet.isThemeTransparent() ? mStyleSheet.getBodyTextColor() : mStyleSheet.getTitleColor());
        // The selected state is switched together with the colours, so any selected-state drawable
        // on the root follows the active flag.
        getView().setSelected(mActive);
    }
}
