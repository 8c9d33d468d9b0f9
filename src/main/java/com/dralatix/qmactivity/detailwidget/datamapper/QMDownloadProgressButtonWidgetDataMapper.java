/*
 * Extends the presentation data with the cancel button of a download progress widget: its icon
 * resource, its tap action, and the accessibility texts of the progress bar and of the cancel
 * button. All three image address types are Object, so any address kind fits.
 */
package com.dralatix.qmactivity.detailwidget.datamapper;

import com.dralatix.qmactivity.detailwidget.action.QMWidgetActionListener;
import com.dralatix.qmstylesheet.QMStyleSheet;

/**
 * The data of QMDownloadProgressButtonWidget; a cancel button icon of -1 keeps the default.
 */
public class QMDownloadProgressButtonWidgetDataMapper extends QMPresentationWidgetDataMapper<Object, Object, Object> {

    /**
     * Starts at -1, which no resource id takes, to mark that no icon was chosen.
     */
    private int mCancelButtonResId = -1;
    private QMWidgetActionListener mCancelButtonWidgetAction;
    /**
     * Read by accessibility services for the progress bar, just as
     * mCancelDownloadContentDescription is read for the cancel button.
     */
    private String mProgressBarContentDescription;
    private String mCancelDownloadContentDescription;

    public QMDownloadProgressButtonWidgetDataMapper(QMStyleSheet styleSheet) {
        super(styleSheet);
    }

    public int getCancelButtonResId() {
        return mCancelButtonResId;
    }

    public void setCancelButtonResId(int cancelButtonResId) {
        mCancelButtonResId = cancelButtonResId;
    }

    public QMWidgetActionListener getCancelButtonWidgetAction() {
        return mCancelButtonWidgetAction;
    }

    public void setCancelButtonWidgetAction(QMWidgetActionListener cancelButtonWidgetAction) {
        mCancelButtonWidgetAction = cancelButtonWidgetAction;
    }

    public String getProgressBarContentDescription() {
        return mProgressBarContentDescription;
    }

    public void setProgressBarContentDescription(String progressBarContentDescription) {
        mProgressBarContentDescription = progressBarContentDescription;
    }

    public String getCancelDownloadContentDescription() {
        return mCancelDownloadContentDescription;
    }

    public void setCancelDownloadContentDescription(String cancelDownloadContentDescription) {
        mCancelDownloadContentDescription = cancelDownloadContentDescription;
    }
}
