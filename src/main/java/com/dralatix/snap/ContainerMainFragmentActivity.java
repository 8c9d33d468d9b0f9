package com.dralatix.snap;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.upgrade.AppUpgradeInfo;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import javax.inject.Inject;

/**
 * The home of a container app, which holds several events.
 */
public class ContainerMainFragmentActivity extends FragmentActivity {

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    AppUpgradeInfo appUpgradeInfo;

    @Inject
    QMDatabaseManager databaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QMApplication) getApplication()).getAppComponent().injectContainerMainFragmentActivity(this);
        setContentView(R.layout.container_main_activity);
    }
}
