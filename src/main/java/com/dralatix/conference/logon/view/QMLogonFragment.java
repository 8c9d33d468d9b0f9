/*
 * Shows a single button whose action depends on the user manager's state: signed out, it checks
 * the fields and calls QMLogonNetworkHelper; signed in, it signs out. bindState redraws the
 * fields, message and button label from that state after each change. After a successful sign-in
 * on a device with a fingerprint sensor, it opens the fingerprint opt-in activity with the
 * component's bundle.
 */
package com.dralatix.conference.logon.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.conference.logon.service.QMLogonNetworkHelper;
import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragmentActivity;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.localization.L;

/**
 * The sign-in screen: login, password and a sign-in button; when signed in, a sign-out button.
 */
public class QMLogonFragment extends QMFragment {

    private EditText mLogin;
    private EditText mPassword;
    private TextView mMessage;
    private Button mButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logon_fragment, container, false);
        mLogin = (EditText) view.findViewById(R.id.logonLogin);
        mPassword = (EditText) view.findViewById(R.id.logonPassword);
        mMessage = (TextView) view.findViewById(R.id.logonMessage);
        mButton = (Button) view.findViewById(R.id.logonButton);
        mButton.setOnClickListener(v -> click());
        bindState();
        return view;
    }

    private void bindState() {
        boolean signedIn = qmQuickEvent.getQMUserManager().isSignedIn();
        mLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        // The password field follows the login field's visibility. It is cleared on every redraw,
        // so it does not remain after a sign-in or sign-out.
        mPassword.setVisibility(mLogin.getVisibility());
        mPassword.setText("");
        mMessage.setText(signedIn ? mContext.getString(R.string.logon_signed_in) : "");
        mButton.setText(signedIn ? R.string.logon_sign_out : R.string.logon_sign_in);
    }

    private void click() {
        QMUserManager user = qmQuickEvent.getQMUserManager();
        // A signed-in user's tap signs out at once, with no network call.
        if (user.isSignedIn()) {
            user.signOut();
            bindState();
            return;
        }
        // The login is trimmed but the password is not, so spaces in a password count.
        String login = mLogin.getText().toString().trim();
        String password = mPassword.getText().toString();
        // If either field is empty, the missing-fields message appears and no request is sent.
        if (login.isEmpty() || password.isEmpty()) {
            mMessage.setText(R.string.logon_missing);
            return;
        }
        // Disabled so a second tap cannot start another request; the callback re-enables it on
        // every outcome.
        mButton.setEnabled(false);
        new QMLogonNetworkHelper(qmQuickEvent).login(login, password, (signedIn, e) -> {
            mButton.setEnabled(true);
            if (!signedIn) {
                // Only a NetworkManagerException with status 401 counts as a refused login. Every
                // other failure, including an unreadable reply, shows the localized Wi-Fi alert.
                boolean refused = e instanceof NetworkManagerException && ((NetworkManagerException) e).getStatus() == 401;
                mMessage.setText(refused ? mContext.getString(R.string.logon_refused) : qmQuickEvent.getLocaler().getString(L.ALERT_WIFI));
                return;
            }
            bindState();
            QMLogonComponent logon = (QMLogonComponent) qmComponent;
            // Checked only after a successful sign-in; the stored fingerprint choice is not read
            // here.
            if (logon.hasFingerprintSensor()) {
                // Opened as a separate activity, with extras from the component's prepareBundle
                // given no starting bundle.
                mContext.startActivity(new Intent(mContext, FingerprintDetailsFragmentActivity.class).putExtras(logon.prepareBundle((Bundle) null)));
            }
        });
    }
}
