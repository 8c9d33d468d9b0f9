/*
 * Runs once at launch. It fills its own fields from the app graph and parses the global settings.
 * It then upgrades or installs the bundled event if needed, and hands off to the container home or
 * the single-event screen. The order matters: injection first, then the globals, then the upgrade.
 */
package com.dralatix.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.application.QMApplication;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.upgrade.AppUpgrade;
import com.dralatix.quickstart.configuration.QMGlobalsXMLParser;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.snap.ContainerMainFragmentActivity;
import com.dralatix.snap.SingleEventFragmentActivity;

import javax.inject.Inject;

/**
 * The launcher: reads the app's globals, installs the bundled event when it is new or the app was
 * upgraded, then opens the single event or the container's home.
 */
public class ApplicationInitialLoadActivity extends Activity {

    @Inject
    AppUpgrade appUpgrade;

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    QMDatabaseManager databaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMApplicationComponent appComponent = ((QMApplication) getApplication()).getAppComponent();
        // Injection comes before anything else, because appUpgrade and multiEventManager are null
        // until this call.
        appComponent.injectAppInit(this);
        try {
            QMGlobalsXMLParser globals = new QMGlobalsXMLParser();
            appComponent.injectGlobalsXML(globals);
            // The globals are parsed before the upgrade and before the isContainer check, so both
            // of those can see the settings that were read.
            globals.parse();
            appUpgrade.upgradeIfNeeded();
        } catch (Exception e) {
            // Any failure while parsing or upgrading becomes an unchecked exception, so the launch
            // stops with a crash and the app never starts on a half-installed event.
            throw new IllegalStateException("The bundled event could not be installed", e);
        }
        startActivity(new Intent(this, multiEventManager.isContainer()
                ? ContainerMainFragmentActivity.class : SingleEventFragmentActivity.class));
        // Finishing takes the launcher off the back stack, so pressing back from the next screen
        // does not run it again.
        finish();
    }
}
