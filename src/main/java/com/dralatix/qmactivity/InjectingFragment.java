/*
 * Fragment base class that captures the application's dependency component when the fragment is
 * attached. Subclasses can then call getAppComponent for injection; before onAttach runs, it
 * returns null.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dralatix.application.QMApplication;
import com.dralatix.core.dagger.components.QMApplicationComponent;

public class InjectingFragment extends Fragment {

    private QMApplicationComponent appComponent;

    public QMApplicationComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        appComponent = ((QMApplication)context.getApplicationContext()).getAppComponent();
    }
}
