package com.dralatix.qmactivity.detailwidget.action;

import android.view.View;

/**
 * What a widget's button or row does when tapped.
 */
public interface QMWidgetActionListener extends View.OnClickListener {
}
