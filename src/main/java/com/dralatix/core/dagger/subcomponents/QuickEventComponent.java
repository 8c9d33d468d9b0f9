/*
 * Defines a child Dagger graph for one quick event, built from the application component's builder
 * getter. Its modules add data updating, analytics, webservice caching, user management,
 * networking and the event itself. It also hands out parent bindings such as the database manager,
 * notifier and navigator. Objects tied to an event are injected here rather than in the parent
 * graph: the event base, the drawer activity and action-bar activities.
 */
package com.dralatix.core.dagger.subcomponents;

import com.dralatix.conference.analytics.QMAnalyticsHelper;
import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.conference.core.user.QMUserManagerCore;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.conference.navigation.QMComponentNavigator;
import com.dralatix.core.dagger.modules.AnalyticsModule;
import com.dralatix.core.dagger.modules.DataUpdaterModule;
import com.dralatix.core.dagger.modules.NetworkModule;
import com.dralatix.core.dagger.modules.QuickEventModule;
import com.dralatix.core.dagger.modules.UserModule;
import com.dralatix.core.dagger.modules.WebserviceModule;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.NetworkTrustedDomainManager;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.notification.Notifier;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.configuration.CacheNetworkHelper;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEventBase;
import com.dralatix.webservice.WebserviceCacheManagerInterface;

import dagger.Subcomponent;

@Subcomponent(
        modules = {
                DataUpdaterModule.class,
                AnalyticsModule.class,
                WebserviceModule.class,
                UserModule.class,
                NetworkModule.class,
                QuickEventModule.class
        }
)
public interface QuickEventComponent {

    // The overloads share a name but differ by parameter type, so the static type at the call site
    // decides which one runs.
    void injectQuickEvent(QMQuickEventBase qpQuickEvent);

    void injectQuickEvent(MainDrawerActivity mainDrawerActivity);

    void inject(QMUserManagerCore userManagerCore);

    void inject(QMActionBarFragmentActivity actionBarFragmentActivity);

    // These getters re-expose bindings the parent graph provides, so code holding only this
    // component can still reach them.
    QMDatabaseManager getDBManager();

    QMAnalyticsHelper getAnalyticsHelper();

    QMUserManager getUserManager();

    QMMultiEventManager getMultiEventManager();

    QMComponentNavigator getComponentNavigator();

    Notifier getNotifier();

    CacheNetworkHelper getCacheNetworkHelper();

    WebserviceCacheManagerInterface getWebCacheManager();

    QMDatabaseEncryptionHelper getDatabaseEncryptionHelper();

    QMFileManager getFileManager();

    NetworkTrustedDomainManager getTrustedDomainManager();

    NetworkManagerInterface getNetworkManager();

    // The builder has setters for five of the six modules. WebserviceModule has none, so Dagger
    // must create it itself. Any module without a no-argument constructor needs its setter called
    // before build.
    @Subcomponent.Builder
    interface Builder {
        Builder updaterModule(DataUpdaterModule module);
        Builder analyticsModule(AnalyticsModule module);
        Builder userModule(UserModule userModule);
        Builder network(NetworkModule network);
        Builder quickEventModule(QuickEventModule qpQuickEventModule);
        QuickEventComponent build();
    }
}
