/*
 * Builds an indeterminate progress dialog whose message travels in the fragment's arguments under
 * "message". Because of that, a recreated fragment shows the same text.
 */
package com.dralatix.qmactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog with a spinner and a message.
 */
public class QMProgressDialogFragment extends DialogFragment {

    public static QMProgressDialogFragment newInstance(String message) {
        QMProgressDialogFragment fragment = new QMProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("message"));
        // Indeterminate, so the spinner shows activity without a percentage.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
