package com.dralatix.quickstart.service;

import android.content.Context;

import com.dralatix.application.QMApplication;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import javax.inject.Inject;

/**
 * Downloads and installs the events of a container app.
 */
public class ContainerQuickEventDownloaderHelper {

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    QMDatabaseManager databaseManager;

    public ContainerQuickEventDownloaderHelper(Context context) {
        ((QMApplication) context.getApplicationContext()).getAppComponent().injectContainerQuickEventDownloadService(this);
    }
}
