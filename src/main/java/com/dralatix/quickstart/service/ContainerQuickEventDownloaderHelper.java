/*
 * Downloads an event's zip package over a plain URL connection on a worker thread and reports
 * progress to a button on the main thread. It then hands the bytes to the app-upgrade component to
 * install and runs the caller's onInstalled. The volatile flag is shared between the worker and
 * the main thread: cancel stops the read loop and also drops every report still queued, including
 * the final install step. One helper serves one button, and download clears the flag, so a helper
 * can be started again after a cancel.
 */
package com.dralatix.quickstart.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.upgrade.AppUpgradeImpl;
import com.dralatix.qmactivity.detailwidget.widget.button.QMDownloadProgressButtonWidget;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.inject.Inject;

/**
 * Downloads and installs the events of a container app.
 */
public class ContainerQuickEventDownloaderHelper {

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    QMDatabaseManager databaseManager;

    private final Context mContext;
    private final AppUpgradeImpl mAppUpgrade;
    /**
     * Bound to the main looper, so button updates, the install and onInstalled all run on the UI
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel and download write it on the main thread while the worker and the
     * posted reports read it.
     */
    private volatile boolean mCancelled;

    public ContainerQuickEventDownloaderHelper(Context context) {
        mContext = context;
        QMApplicationComponent appComponent = ((QMApplication) context.getApplicationContext()).getAppComponent();
        // Fills the two injected fields through the application component before the constructor
        // returns.
        appComponent.injectContainerQuickEventDownloadService(this);
        mAppUpgrade = appComponent.getAppUpgrade();
    }

    /**
     * Fetches the event's package (packagesUrl/appId.zip) on a worker thread with its progress on
     * button, then installs it and runs onInstalled; unless cancelled.
     */
    public void download(String packagesUrl, String appId, QMDownloadProgressButtonWidget button, Runnable onInstalled) {
        mCancelled = false;
        new Thread(() -> {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try {
                URLConnection connection = new URL(packagesUrl + "/" + appId + ".zip").openConnection();
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // Ends at end of stream or as soon as a cancel is seen; a cancelled partial
                    // package is never installed, because report also drops the final step.
                    for (int read = in.read(buffer); read != -1 && !mCancelled; read = in.read(buffer)) {
                        zip.write(buffer, 0, read);
                        // Example: for a 163840-byte package, after two full 8192-byte reads
                        // percent is 100 * 16384 / 163840 = 10.
                        int percent = (int) (100 * zip.size() / length);
                        report(() -> button.updateProgress(percent));
                    }
                }
            } catch (Exception e) {
                zip.reset(); // an empty package fails to install below
            }
            // Also runs after a failed download, then with an empty package; the download button
            // comes back before the install is tried.
            report(() -> {
                button.showDownloadButton();
                try {
                    mAppUpgrade.installPackage(appId, zip.toByteArray());
                } catch (Exception e) {
                    // A failed install shows the Wi-Fi alert and skips onInstalled.
                    Toast.makeText(mContext, R.string.ALERT_WIFI, Toast.LENGTH_SHORT).show();
                    return;
                }
                onInstalled.run();
            });
        }).start();
    }

    public void cancel() {
        mCancelled = true;
    }

    private void report(Runnable report) {
        mMainHandler.post(() -> {
            // Checked when the post runs, not when it is queued, so a cancel in between still
            // suppresses it.
            if (!mCancelled) {
                report.run();
            }
        });
    }
}
