/*
 * Builds the fingerprint opt-in screen in code: a vertical layout with a checkbox, preset from the
 * logon component's stored choice, above a continue button widget. The checkbox can be toggled
 * freely. Only the button's action listener writes the checkbox state back to the component, and
 * then it finishes the hosting activity.
 */
package com.dralatix.conference.logon.view.fingerprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.detailwidget.widget.button.QMOptInContinueButtonWidget;

/**
 * Offers fingerprint sign-in for next time; continue saves the choice and closes the screen.
 */
public class FingerprintOptInFragment extends QMFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires this fragment to be attached to a QMLogonComponent; any other
        // component throws ClassCastException here.
        final QMLogonComponent logon = (QMLogonComponent) qmComponent;
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        final CheckBox optIn = new CheckBox(mContext);
        optIn.setText(R.string.fingerprint_opt_in);
        view.addView(optIn);
        // The checkbox starts from the stored choice, so pressing continue without touching it
        // saves the same value again.
        optIn.setChecked(logon.isFingerprintSignInChosen());
        QMOptInContinueButtonWidget button = new QMOptInContinueButtonWidget(mContext, qmQuickEvent.getQMContext(), qmQuickEvent.getStyleSheet());
        view.addView(button.createView(view, inflater));
        button.setupView(null);
        // The listener is attached after setupView and before bindView and styleView; the widget
        // calls keep that order.
        button.setWidgetActionListener(v -> {
            logon.setFingerprintSignInChosen(optIn.isChecked());
            // Finishing ends the whole hosting activity, not just this fragment.
            getActivity().finish();
        });
        button.bindView(null);
        button.styleView();
        return view;
    }
}
