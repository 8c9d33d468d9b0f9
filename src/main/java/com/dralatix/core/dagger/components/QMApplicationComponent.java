/*
 * Declares the application-wide Dagger graph. The listed modules supply shared services, such as
 * the database manager, preferences, notifier, navigation and upgrade handling, and Dagger
 * implements this interface to fill fields in the listed activities, services and managers. The
 * void methods inject members into an instance that already exists. The getters hand bindings
 * directly to code that cannot be injected. Per-event objects live one level down in the
 * quick-event subcomponent, which callers reach through the builder getter and which can use every
 * binding this graph provides.
 */
package com.dralatix.core.dagger.components;

import android.content.Context;

import com.dralatix.conference.ApplicationInitialLoadActivity;
import com.dralatix.conference.core.user.QMUserManagerCore;
import com.dralatix.conference.start.AppStartupFlowActivity;
import com.dralatix.core.conference.navigation.QMComponentNavigationActivity;
import com.dralatix.core.conference.navigation.QMComponentNavigator;
import com.dralatix.core.dagger.modules.AndroidModule;
import com.dralatix.core.dagger.modules.CommonActionsModule;
import com.dralatix.core.dagger.modules.ComponentNavigatorModule;
import com.dralatix.core.dagger.modules.DatabaseModule;
import com.dralatix.core.dagger.modules.FileModule;
import com.dralatix.core.dagger.modules.MultiEventModule;
import com.dralatix.core.dagger.modules.NotifierModule;
import com.dralatix.core.dagger.modules.SharedPreferenceModule;
import com.dralatix.core.dagger.modules.UpgradeModule;
import com.dralatix.core.dagger.subcomponents.QuickEventComponent;
import com.dralatix.core.dagger.submodules.QuickEventSubModule;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseManagerImpl;
import com.dralatix.core.tools.notification.Notifier;
import com.dralatix.core.upgrade.AppUpgradeImpl;
import com.dralatix.push.GCMIntentService;
import com.dralatix.qmactivity.QMCommonActions;
import com.dralatix.quickstart.configuration.QMGlobalsXMLParser;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.service.ContainerQuickEventDownloaderHelper;
import com.dralatix.snap.ContainerMainFragmentActivity;
import com.dralatix.snap.SingleEventFragmentActivity;
import com.dralatix.utility.QMSharedPreferenceManager;

import dagger.Component;

@Component(
        modules = {
                MultiEventModule.class,
                NotifierModule.class,
                UpgradeModule.class,
                CommonActionsModule.class,
                ComponentNavigatorModule.class,
                FileModule.class,
                DatabaseModule.class,
                SharedPreferenceModule.class,
                AndroidModule.class,
                NotifierModule.class,
                QuickEventSubModule.class
        }
)
public interface QMApplicationComponent {

    // An injection method only fills the @Inject fields of the given instance. The object must
    // pass itself in before it reads those fields, or they stay null.
    void inject(QMComponentNavigationActivity navigationActivity);

    void injectFlow(AppStartupFlowActivity appStartupFlowActivity);

    void injectSingleEventFragmentActivity(SingleEventFragmentActivity singleEventFragmentActivity);

    void injectContainerMainFragmentActivity(ContainerMainFragmentActivity containerMainFragmentActivity);

    void injectContainerQuickEventDownloadService(ContainerQuickEventDownloaderHelper containerQuickEventDownloader);

    void injectAppInit(ApplicationInitialLoadActivity activity);

    void injectGlobalsXML(QMGlobalsXMLParser globalsXMLParser);

    void inject(QMDatabaseManagerImpl dbManager);

    void inject(GCMIntentService qpGCMIntentService);

    void inject(QMUserManagerCore qpUserManagerCore);

    // Returns a fresh builder for the quick-event subcomponent. The caller sets its modules and
    // calls build, and the resulting graph also sees every binding of this component.
    QuickEventComponent.Builder getQuickEventBuilder();

    QMMultiEventManager getMultiEventManager();

    QMDatabaseManager getDBManager();

    QMSharedPreferenceManager getSPManager();

    Notifier getNotifier();

    Context getApplicationContext();

    QMCommonActions getCommonActions();

    QMComponentNavigator getComponentNavigator();

    AppUpgradeImpl getAppUpgrade();
}
