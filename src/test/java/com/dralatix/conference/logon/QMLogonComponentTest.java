/*
 * Exercises the sign-in screen reached from the drawer's Sign in entry. The first test enters a
 * login and password and clicks the logon button against a local Backend. It waits until a probe
 * component added to the component map is refreshed, then checks the stored user and walks through
 * the fingerprint offer screen. The other tests check the message for an empty field and for a
 * wrong password, and check that the button signs out a signed-in user.
 */
package com.dralatix.conference.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragmentActivity;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class QMLogonComponentTest {

    /**
     * Reads the current event from the application's component graph on each call.
     */
    private static QMQuickEvent event() {
        return ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
    }

    /**
     * Fills both fields, then clicks the logon button, which starts the sign-in.
     */
    private static void signIn(Activity drawer, String login, String password) {
        ((EditText) drawer.findViewById(R.id.logonLogin)).setText(login);
        ((EditText) drawer.findViewById(R.id.logonPassword)).setText(password);
        drawer.findViewById(R.id.logonButton).performClick();
    }

    @Test
    public void signingInFillsTheUserStartsTheChainAndOffersFingerprintSignIn() throws Exception {
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class)))
                .setIsHardwareDetected(true);
        MainDrawerActivity drawer = StartChain.startUntil(MainDrawerActivity.class);
        StartChain.openEntry(drawer, "Sign in");
        QMQuickEvent event = event();
        // A one-element array lets the anonymous class set the flag from inside refresh.
        boolean[] refreshed = {false};
        // the chain reaches a component after the logon one
        event.getQMComponentsByKey().put("probe", new QMComponentBase(drawer, event) {
            @Override
            public void refresh(QMCallback callback) {
                refreshed[0] = true;
            }
        });
        try (Backend backend = Backend.start()) {
            signIn(drawer, "anna@example.org", "anna-pass");
            // Waiting for the probe's refresh shows that sign-in went on to refresh components,
            // not only stored the user.
            Backend.await(() -> refreshed[0]);
        }
        assertEquals("a1", event.getQMUserManager().getUserAttendeeId());
        // The token is checked only for being non-empty, because its value comes from the Backend.
        assertFalse(event.getQMUserManager().getUserAuthenticationToken().isEmpty());

        Activity screen = StartChain.next(drawer);
        assertTrue(screen instanceof FingerprintDetailsFragmentActivity);
        // Back must not close the offer screen; it stays open until the button is used.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        View button = screen.findViewById(R.id.qmButton);
        ((CheckBox) ((ViewGroup) button.getParent()).getChildAt(0)).setChecked(true);
        button.performClick();
        // With the box checked, the button finishes the screen and records on the logon component
        // that fingerprint sign-in was chosen.
        assertTrue(screen.isFinishing());
        assertTrue(((QMLogonComponent) event.getQMComponentsByKey().get("logon")).isFingerprintSignInChosen());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordSignsNobodyInAndSaysSo() throws Exception {
        MainDrawerActivity drawer = StartChain.startUntil(MainDrawerActivity.class);
        StartChain.openEntry(drawer, "Sign in");
        TextView message = (TextView) drawer.findViewById(R.id.logonMessage);
        // The empty password is caught before any request, which is why no Backend is running for
        // this call.
        signIn(drawer, "anna@example.org", "");
        assertEquals("Please enter your login and password.", message.getText().toString());
        try (Backend backend = Backend.start()) {
            signIn(drawer, "anna@example.org", "ben-pass");
            // The wrong-password message depends on the Backend's reply, so the test waits for the
            // text to change.
            Backend.await(() -> message.getText().toString().equals("Wrong login or password."));
        }
        assertFalse(event().getQMUserManager().isSignedIn());
    }

    @Test
    public void signOutClearsTheUser() {
        MainDrawerActivity drawer = StartChain.startUntil(MainDrawerActivity.class);
        // Signing in through the user manager opens the screen in its signed-in form, where the
        // same button signs out.
        event().getQMUserManager().signIn("a1", "session", "auth");
        StartChain.openEntry(drawer, "Sign in");
        drawer.findViewById(R.id.logonButton).performClick();
        assertFalse(event().getQMUserManager().isSignedIn());
        // The login field is visible again, meaning the screen went back to its sign-in form.
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.logonLogin).getVisibility());
    }
}
