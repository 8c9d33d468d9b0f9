/*
 * A button widget that differs from QMButtonWidget only by inflating the opt-in continue button
 * layout, keeping all base styling, binding and click handling.
 */
package com.dralatix.qmactivity.detailwidget.widget.button;

import android.content.Context;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.widget.QMButtonWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;

public class QMOptInContinueButtonWidget extends QMButtonWidget{

	public QMOptInContinueButtonWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet) {
		super(context, qmContext, styleSheet);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.qm_optin_continue_button;
	}

}
