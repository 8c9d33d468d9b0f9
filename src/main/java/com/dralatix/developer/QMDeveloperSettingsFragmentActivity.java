/*
 * Debug screen that looks up the event named by the snapEventAppId extra. It prints the event's
 * app id, server URL and version, and lists the files one level inside each subfolder of its event
 * folder.
 */
package com.dralatix.developer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.io.File;

/**
 * Shows what a developer checks of the event named by the extra snapEventAppId: its app id,
 * server, version and database files.
 */
public class QMDeveloperSettingsFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_settings_activity);
        String appId = getIntent().getStringExtra("snapEventAppId");
        QMQuickEvent event = ((QMApplication) getApplication()).getAppComponent().getMultiEventManager().getQuickEvent(appId);
        StringBuilder text = new StringBuilder()
                .append("App id: ").append(appId)
                .append("\nServer URL: ").append(event.getServerUrl())
                .append("\nVersion: ").append(event.getVersion())
                .append("\nDatabases:");
        File eventDirectory = event.getQuickEventComponent().getFileManager().getEventDirectory(appId);
        // listFiles returns null for a plain file or a read error; the empty array turns that into
        // a skip.
        File[] locales = eventDirectory.listFiles();
        for (File locale : locales == null ? new File[0] : locales) {
            File[] files = locale.listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Example: events/<appId>/en/data.db is listed as en/data.db, while plain files
                // directly in the event folder are not listed.
                text.append('\n').append(locale.getName()).append('/').append(file.getName());
            }
        }
        ((TextView) findViewById(R.id.developerSettingsText)).setText(text);
    }
}
