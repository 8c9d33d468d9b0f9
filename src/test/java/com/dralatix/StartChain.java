package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.conference.ApplicationInitialLoadActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Starts the app as Android does (the manifest's application, then the launcher) and follows
 * each activity it starts, up to the given screen.
 */
public final class StartChain {

    private StartChain() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startUntil(Class<T> screen) {
        Activity activity = Robolectric.buildActivity(ApplicationInitialLoadActivity.class).setup().get();
        while (!screen.isInstance(activity)) {
            activity = next(activity);
        }
        return (T) activity;
    }

    /**
     * The activity that activity started last, created and resumed; fails when it started none.
     * A permission request it made is answered as the application's grants say.
     */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (intent != null && intent.getComponent() == null && asked != null) {
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
            }
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Chooses the drawer's entry with that title.
     */
    public static void openEntry(Activity drawer, String title) {
        ListView entries = (ListView) drawer.findViewById(com.dralatix.atmiaeu17.R.id.drawerList);
        int i = 0;
        while (!title.equals(entries.getAdapter().getItem(i))) {
            i++;
        }
        entries.performItemClick(null, i, i);
    }

    /**
     * The texts of the shown views below view, in layout order.
     */
    public static void visibleText(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
