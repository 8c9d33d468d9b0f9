/*
 * Wires the application's object graph: it turns module instances held by a Builder into
 * javax.inject Providers and MembersInjectors, then hands out objects through getters and fills
 * the fields of activities, services and helpers through inject methods. Builder.build() checks or
 * defaults the modules and calls the private constructor, which runs initialize() once to create
 * the providers and injectors in dependency order. A nested QuickEventComponentImpl, reached
 * through getQuickEventBuilder(), builds a second set of providers for networking, the web cache,
 * users, analytics and data updates. It reuses the outer instance's context, database, file,
 * encryption and multi-event providers. Every provider field is written only during initialize(),
 * so the component can be used as soon as build() returns.
 */
package com.dralatix.core.dagger.components;

import android.content.Context;

import com.dralatix.conference.ApplicationInitialLoadActivity;
import com.dralatix.conference.ApplicationInitialLoadActivity_MembersInjector;
import com.dralatix.conference.analytics.QMAnalyticsHelper;
import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.conference.core.user.QMUserManagerCore;
import com.dralatix.conference.start.AppStartupFlowActivity;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.conference.navigation.QMComponentNavigationActivity;
import com.dralatix.core.conference.navigation.QMComponentNavigationActivity_MembersInjector;
import com.dralatix.core.conference.navigation.QMComponentNavigator;
import com.dralatix.core.conference.navigation.QMComponentNavigatorImpl;
import com.dralatix.core.conference.navigation.QMComponentNavigatorImpl_Factory;
import com.dralatix.core.conference.update.DataUpdateStatusReporter;
import com.dralatix.core.conference.update.QMDataUpdateManager;
import com.dralatix.core.conference.update.QMDataUpdateManagerImpl;
import com.dralatix.core.conference.update.QMDataUpdateManagerImpl_Factory;
import com.dralatix.core.dagger.modules.AnalyticsModule;
import com.dralatix.core.dagger.modules.AnalyticsModule_ProvidesAnalyticsHelperFactory;
import com.dralatix.core.dagger.modules.AndroidModule;
import com.dralatix.core.dagger.modules.AndroidModule_ProvidesContextFactory;
import com.dralatix.core.dagger.modules.CommonActionsModule;
import com.dralatix.core.dagger.modules.CommonActionsModule_ProvidesCommonActionsFactory;
import com.dralatix.core.dagger.modules.ComponentNavigatorModule;
import com.dralatix.core.dagger.modules.ComponentNavigatorModule_ProvideComponentNavigatorFactory;
import com.dralatix.core.dagger.modules.DataUpdaterModule;
import com.dralatix.core.dagger.modules.DataUpdaterModule_ProvidesDataUpdateManagerFactory;
import com.dralatix.core.dagger.modules.DataUpdaterModule_ProvidesReporterFactory;
import com.dralatix.core.dagger.modules.DatabaseModule;
import com.dralatix.core.dagger.modules.DatabaseModule_ProvidesDBManagerFactory;
import com.dralatix.core.dagger.modules.DatabaseModule_ProvidesDatabaseFileManagerFactory;
import com.dralatix.core.dagger.modules.DatabaseModule_ProvidesEncryptionHelperFactory;
import com.dralatix.core.dagger.modules.DatabaseModule_ProvidesSwapDatabaseIndicatorFactory;
import com.dralatix.core.dagger.modules.FileModule;
import com.dralatix.core.dagger.modules.FileModule_ProvidesFileManagerFactory;
import com.dralatix.core.dagger.modules.FileModule_ProvidesWebserviceDBCacheManagerFactory;
import com.dralatix.core.dagger.modules.MultiEventModule;
import com.dralatix.core.dagger.modules.MultiEventModule_ProvidesDeepMultiEventManagerFactory;
import com.dralatix.core.dagger.modules.MultiEventModule_ProvidesMultiEventManagerFactory;
import com.dralatix.core.dagger.modules.NetworkModule;
import com.dralatix.core.dagger.modules.NetworkModule_ProvideClientInterfaceFactory;
import com.dralatix.core.dagger.modules.NetworkModule_ProvideLogLevelFactory;
import com.dralatix.core.dagger.modules.NetworkModule_ProvidesCacheNetworkHelperFactory;
import com.dralatix.core.dagger.modules.NetworkModule_ProvidesNetworkManagerFactory;
import com.dralatix.core.dagger.modules.NetworkModule_ProvidesNetworkTrustedDomainManagerFactory;
import com.dralatix.core.dagger.modules.NotifierModule;
import com.dralatix.core.dagger.modules.NotifierModule_ProvideNotifierFactory;
import com.dralatix.core.dagger.modules.QuickEventModule;
import com.dralatix.core.dagger.modules.QuickEventModule_ProvidesQuickEventFactory;
import com.dralatix.core.dagger.modules.SharedPreferenceModule;
import com.dralatix.core.dagger.modules.SharedPreferenceModule_ProvideQMSharedPreferenceManagerFactory;
import com.dralatix.core.dagger.modules.SharedPreferenceModule_ProvideSharedPreferencemanagerFactory;
import com.dralatix.core.dagger.modules.UpgradeModule;
import com.dralatix.core.dagger.modules.UpgradeModule_ProvidesAppUpgradeAccessorFactory;
import com.dralatix.core.dagger.modules.UpgradeModule_ProvidesAppUpgradeFactory;
import com.dralatix.core.dagger.modules.UserModule;
import com.dralatix.core.dagger.modules.UserModule_ProvidesUserManagerFactory;
import com.dralatix.core.dagger.modules.WebserviceModule;
import com.dralatix.core.dagger.modules.WebserviceModule_ProvidesWebserviceCacheFactory;
import com.dralatix.core.dagger.subcomponents.QuickEventComponent;
import com.dralatix.core.dagger.submodules.QuickEventSubModule;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseFileManager;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseManagerImpl;
import com.dralatix.core.database.QMDatabaseManagerImpl_MembersInjector;
import com.dralatix.core.database.QMSwapDatabaseIndicator;
import com.dralatix.core.database.QMSwapDatabaseIndicatorCore;
import com.dralatix.core.database.QMSwapDatabaseIndicatorCore_Factory;
import com.dralatix.core.networking.NetworkManagerCachingRetrofit;
import com.dralatix.core.networking.NetworkManagerCachingRetrofit_Factory;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.NetworkManagerLogLevel;
import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.core.networking.NetworkManagerRetrofit_Factory;
import com.dralatix.core.networking.NetworkTrustedDomainManager;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.core.tools.file.QMFileManagerCore_Factory;
import com.dralatix.core.tools.notification.Notifier;
import com.dralatix.core.upgrade.AppUpgrade;
import com.dralatix.core.upgrade.AppUpgradeImpl;
import com.dralatix.core.upgrade.AppUpgradeImpl_Factory;
import com.dralatix.core.upgrade.AppUpgradeInfo;
import com.dralatix.core.upgrade.AppUpgradeVersionManager;
import com.dralatix.core.upgrade.AppUpgradeVersionManager_Factory;
import com.dralatix.push.GCMIntentService;
import com.dralatix.push.GCMIntentService_MembersInjector;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.qmactivity.QMCommonActions;
import com.dralatix.quickstart.configuration.CacheNetworkHelper;
import com.dralatix.quickstart.configuration.QMGlobalsXMLParser;
import com.dralatix.quickstart.configuration.QMGlobalsXMLParser_MembersInjector;
import com.dralatix.quickstart.configuration.QMMultiEventDeepManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.quickstart.configuration.QMQuickEventBase;
import com.dralatix.quickstart.configuration.QMQuickEventBase_MembersInjector;
import com.dralatix.quickstart.service.ContainerQuickEventDownloaderHelper;
import com.dralatix.quickstart.service.ContainerQuickEventDownloaderHelper_MembersInjector;
import com.dralatix.snap.ContainerMainFragmentActivity;
import com.dralatix.snap.ContainerMainFragmentActivity_MembersInjector;
import com.dralatix.snap.QuickEventFileManager;
import com.dralatix.snap.QuickEventFileManager_Factory;
import com.dralatix.snap.SingleEventFragmentActivity;
import com.dralatix.snap.SingleEventFragmentActivity_MembersInjector;
import com.dralatix.utility.QMSharedPreferenceDeepManager;
import com.dralatix.utility.QMSharedPreferenceManager;
import com.dralatix.webservice.WebserviceCacheDBManager;
import com.dralatix.webservice.WebserviceCacheDBManagerImpl;
import com.dralatix.webservice.WebserviceCacheDBManagerImpl_Factory;
import com.dralatix.webservice.WebserviceCacheManagerInterface;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

/**
 * Application-level component that callers can obtain only through builder(), because the
 * constructor is private. Each getter calls get() on a provider when it is invoked, so objects are
 * created then and not during initialize().
 */
public final class DaggerQMApplicationComponent implements QMApplicationComponent {
  /**
   * Provider fields are the nodes of the graph, and most of them are passed to later factories, so
   * one provider can feed several consumers. For example, providesContextProvider feeds most
   * database, file, upgrade and notifier factories and several quick-event ones.
   */
  private Provider<Notifier> provideNotifierProvider;
  private Provider<QMComponentNavigatorImpl> qMComponentNavigatorImplProvider;
  private Provider<QMComponentNavigator> provideComponentNavigatorProvider;
  private Provider<QMCommonActions> providesCommonActionsProvider;
  private Provider<Context> providesContextProvider;
  private Provider<QMDatabaseManager> providesDBManagerProvider;
  private Provider<QMMultiEventManager> providesMultiEventManagerProvider;
  private Provider<QMSwapDatabaseIndicator> providesSwapDatabaseIndicatorProvider;
  private Provider<QMDatabaseEncryptionHelper> providesEncryptionHelperProvider;
  private Provider<QMDatabaseFileManager> providesDatabaseFileManagerProvider;
  private Provider<QMSharedPreferenceManager> provideSharedPreferencemanagerProvider;
  private Provider<QMSharedPreferenceDeepManager> provideQMSharedPreferenceManagerProvider;
  private Provider<QMMultiEventDeepManager> providesDeepMultiEventManagerProvider;
  private Provider<WebserviceCacheDBManagerImpl> webserviceCacheDBManagerImplProvider;
  private Provider<WebserviceCacheDBManager> providesWebserviceDBCacheManagerProvider;
  private Provider<QuickEventFileManager> quickEventFileManagerProvider;
  private Provider<AppUpgradeVersionManager> appUpgradeVersionManagerProvider;
  private Provider<AppUpgradeImpl> appUpgradeImplProvider;
  private Provider<AppUpgrade> providesAppUpgradeProvider;
  private Provider<QMFileManagerCore> qMFileManagerCoreProvider;
  private Provider<QMFileManager> providesFileManagerProvider;
  /**
   * MembersInjector fields hold the field-injection logic for objects built elsewhere, such as
   * activities, services and parsers, which callers hand to the inject methods.
   */
  private MembersInjector<QMGlobalsXMLParser> qMGlobalsXMLParserMembersInjector;
  private MembersInjector<ApplicationInitialLoadActivity> applicationInitialLoadActivityMembersInjector;
  private Provider<AppUpgradeInfo> providesAppUpgradeAccessorProvider;
  private MembersInjector<SingleEventFragmentActivity> singleEventFragmentActivityMembersInjector;
  private MembersInjector<ContainerMainFragmentActivity> containerMainFragmentActivityMembersInjector;
  private MembersInjector<ContainerQuickEventDownloaderHelper> containerQuickEventDownloaderHelperMembersInjector;
  private Provider<QMSwapDatabaseIndicatorCore> qMSwapDatabaseIndicatorCoreProvider;
  private MembersInjector<QMDatabaseManagerImpl> qMDatabaseManagerImplMembersInjector;
  private MembersInjector<GCMIntentService> gCMIntentServiceMembersInjector;
  private MembersInjector<QMComponentNavigationActivity> qMComponentNavigationActivityMembersInjector;

  /**
   * Only Builder.build() calls this, after it has rejected missing required modules and filled in
   * defaults, so initialize() can read every module field without null checks.
   */
  private DaggerQMApplicationComponent(Builder builder) {
    // Java assertions run only when enabled with -ea. In a normal run a null builder would
    // therefore fail inside initialize() with a NullPointerException.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each field once, in an order where every provider passed to a factory has already been
   * assigned. Moving a line above the one that creates its input would pass a null provider;
   * providesDBManagerProvider, for instance, needs providesContextProvider from the line before
   * it. Nothing is instantiated here, because factories only store their inputs until get() is
   * called.
   */
  private void initialize(final Builder builder) {
    this.providesMultiEventManagerProvider =
        MultiEventModule_ProvidesMultiEventManagerFactory.create(builder.multiEventModule);
    // The context provider is created early because nearly every later factory, in this component
    // and in the quick-event component, takes it as an input.
    this.providesContextProvider =
        AndroidModule_ProvidesContextFactory.create(builder.androidModule);
    this.providesCommonActionsProvider =
        CommonActionsModule_ProvidesCommonActionsFactory.create(builder.commonActionsModule);
    // DatabaseModule's factory receives only the module and the context provider. The field
    // dependencies of QMDatabaseManagerImpl are set separately, by the injector assigned at 225.
    this.providesDBManagerProvider =
        DatabaseModule_ProvidesDBManagerFactory.create(
            builder.databaseModule, providesContextProvider);
    this.providesDeepMultiEventManagerProvider =
        MultiEventModule_ProvidesDeepMultiEventManagerFactory.create(builder.multiEventModule);
    this.provideQMSharedPreferenceManagerProvider =
        SharedPreferenceModule_ProvideQMSharedPreferenceManagerFactory.create(
            builder.sharedPreferenceModule, providesContextProvider);
    this.appUpgradeVersionManagerProvider = AppUpgradeVersionManager_Factory.create(providesContextProvider);
    // With the no-op members injector, the factory does no field injection after constructing
    // QMFileManagerCore, so the Context is its only supplied dependency.
    this.qMFileManagerCoreProvider = QMFileManagerCore_Factory.create(MembersInjectors.<QMFileManagerCore>noOp(), providesContextProvider);
    this.providesDatabaseFileManagerProvider =
        DatabaseModule_ProvidesDatabaseFileManagerFactory.create(
            builder.databaseModule,
            providesContextProvider,
            qMFileManagerCoreProvider);
    // Chain: context plus file manager core, then database file manager, then encryption helper,
    // then quick event file manager at 196. These lines must keep this relative order.
    this.providesEncryptionHelperProvider =
        DatabaseModule_ProvidesEncryptionHelperFactory.create(
            builder.databaseModule,
            providesContextProvider,
            providesDatabaseFileManagerProvider);
    // FileModule supplies the QMFileManager used by QuickEventFileManager, the webservice cache DB
    // manager and the globals XML parser injector. It is a different provider from
    // qMFileManagerCoreProvider, which feeds only the database file manager.
    this.providesFileManagerProvider = FileModule_ProvidesFileManagerFactory.create(builder.fileModule, providesContextProvider);
    this.quickEventFileManagerProvider =
        QuickEventFileManager_Factory.create(providesContextProvider, providesEncryptionHelperProvider, providesMultiEventManagerProvider, providesDBManagerProvider, providesFileManagerProvider);
    // The concrete cache implementation is built first, and FileModule exposes it as
    // WebserviceCacheDBManager at 202. The quick-event component's web cache takes the exposed
    // provider.
    this.webserviceCacheDBManagerImplProvider =
        WebserviceCacheDBManagerImpl_Factory.create(
            providesContextProvider,
            providesFileManagerProvider);
    this.providesWebserviceDBCacheManagerProvider =
        FileModule_ProvidesWebserviceDBCacheManagerFactory.create(
            builder.fileModule, webserviceCacheDBManagerImplProvider);
    // AppUpgradeImpl takes six providers, all assigned above. It ends the upgrade chain and feeds
    // both UpgradeModule mappings, at 217 and 220.
    this.appUpgradeImplProvider = AppUpgradeImpl_Factory.create(providesContextProvider, providesDeepMultiEventManagerProvider, provideQMSharedPreferenceManagerProvider, appUpgradeVersionManagerProvider, quickEventFileManagerProvider, providesWebserviceDBCacheManagerProvider);
    // The navigator implementation depends only on the multi-event manager.
    // ComponentNavigatorModule then exposes it as QMComponentNavigator, which the getter and the
    // navigation activity injector both use.
    this.qMComponentNavigatorImplProvider =
        QMComponentNavigatorImpl_Factory.create(providesMultiEventManagerProvider);
    this.provideComponentNavigatorProvider =
        ComponentNavigatorModule_ProvideComponentNavigatorFactory.create(
            builder.componentNavigatorModule, qMComponentNavigatorImplProvider);
    // SharedPreferenceModule yields two providers. This one backs getSPManager(), while the deep
    // manager from 180 feeds AppUpgradeImpl.
    this.provideSharedPreferencemanagerProvider =
        SharedPreferenceModule_ProvideSharedPreferencemanagerFactory.create(
            builder.sharedPreferenceModule, providesContextProvider);
    this.provideNotifierProvider =
        NotifierModule_ProvideNotifierFactory.create(builder.notifierModule, providesContextProvider);
    // The parser receives the same file manager and multi-event providers that the rest of the
    // graph uses.
    this.qMGlobalsXMLParserMembersInjector = QMGlobalsXMLParser_MembersInjector.create(providesFileManagerProvider, providesMultiEventManagerProvider);
    // The same AppUpgradeImpl provider is exposed as AppUpgrade for the initial load activity here
    // and as AppUpgradeInfo for the container activity at 220.
    this.providesAppUpgradeProvider = UpgradeModule_ProvidesAppUpgradeFactory.create(builder.upgradeModule, appUpgradeImplProvider);
    this.applicationInitialLoadActivityMembersInjector = ApplicationInitialLoadActivity_MembersInjector.create(providesAppUpgradeProvider, providesMultiEventManagerProvider, providesDBManagerProvider);
    this.singleEventFragmentActivityMembersInjector = SingleEventFragmentActivity_MembersInjector.create(providesMultiEventManagerProvider, providesDBManagerProvider);
    this.providesAppUpgradeAccessorProvider = UpgradeModule_ProvidesAppUpgradeAccessorFactory.create(builder.upgradeModule, appUpgradeImplProvider);
    this.containerMainFragmentActivityMembersInjector = ContainerMainFragmentActivity_MembersInjector.create(providesMultiEventManagerProvider, providesAppUpgradeAccessorProvider, providesDBManagerProvider);
    this.containerQuickEventDownloaderHelperMembersInjector = ContainerQuickEventDownloaderHelper_MembersInjector.create(providesMultiEventManagerProvider, providesDBManagerProvider);
    // The swap database indicator is built from the context alone. It is used by the database
    // manager injector here and by the data update manager in the quick-event component.
    this.qMSwapDatabaseIndicatorCoreProvider = QMSwapDatabaseIndicatorCore_Factory.create(providesContextProvider);
    this.providesSwapDatabaseIndicatorProvider = DatabaseModule_ProvidesSwapDatabaseIndicatorFactory.create(builder.databaseModule, qMSwapDatabaseIndicatorCoreProvider);
    // This injector is applied only when a caller passes an existing instance to
    // inject(QMDatabaseManagerImpl). It sets the encryption helper, multi-event manager, database
    // file manager and swap indicator.
    this.qMDatabaseManagerImplMembersInjector = QMDatabaseManagerImpl_MembersInjector.create(providesEncryptionHelperProvider, providesMultiEventManagerProvider, providesDatabaseFileManagerProvider, providesSwapDatabaseIndicatorProvider);
    this.gCMIntentServiceMembersInjector = GCMIntentService_MembersInjector.create(providesMultiEventManagerProvider, provideNotifierProvider);
    this.qMComponentNavigationActivityMembersInjector = QMComponentNavigationActivity_MembersInjector.create(provideComponentNavigatorProvider);
  }

  @Override
  public QMComponentNavigator getComponentNavigator() {
    // Each getter delegates to get(). No caching wrapper is applied in this class, so whether
    // repeated calls return the same object depends on the module method or factory behind the
    // provider.
    return provideComponentNavigatorProvider.get();
  }

  @Override
  public Notifier getNotifier() {
    return provideNotifierProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    return providesContextProvider.get();
  }

  @Override
  public QMCommonActions getCommonActions() {
    return providesCommonActionsProvider.get();
  }

  @Override
  public QMMultiEventManager getMultiEventManager() {
    return providesMultiEventManagerProvider.get();
  }

  @Override
  public QMDatabaseManager getDBManager() {
    return providesDBManagerProvider.get();
  }

  /**
   * Returns the concrete type straight from the constructor factory rather than through
   * UpgradeModule's providesAppUpgradeProvider.
   */
  @Override
  public AppUpgradeImpl getAppUpgrade() {
    return appUpgradeImplProvider.get();
  }

  @Override
  public QMSharedPreferenceManager getSPManager() {
    return provideSharedPreferencemanagerProvider.get();
  }

  @Override
  public void injectGlobalsXML(QMGlobalsXMLParser target) {
    // Fills the parser's file manager and multi-event manager fields, which stay unset until this
    // runs.
    qMGlobalsXMLParserMembersInjector.injectMembers(target);
  }

  @Override
  public void injectAppInit(ApplicationInitialLoadActivity target) {
    // Supplies the app upgrade object, the multi-event manager and the database manager to the
    // activity.
    applicationInitialLoadActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectFlow(AppStartupFlowActivity target) {
    // Injects nothing, because the no-op injector leaves every field of the activity as it was.
    MembersInjectors.<AppStartupFlowActivity>noOp().injectMembers(target);
  }

  @Override
  public void injectSingleEventFragmentActivity(SingleEventFragmentActivity target) {
    singleEventFragmentActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectContainerMainFragmentActivity(ContainerMainFragmentActivity target) {
    // Unlike the single-event activity, the container activity also receives the AppUpgradeInfo
    // view of the upgrade object.
    containerMainFragmentActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectContainerQuickEventDownloadService(ContainerQuickEventDownloaderHelper target) {
    // The target is the downloader helper, which receives the multi-event and database managers.
    containerQuickEventDownloaderHelperMembersInjector.injectMembers(target);
  }

  @Override
  public QuickEventComponent.Builder getQuickEventBuilder() {
    // Each call returns a new builder, and each QuickEventComponentImpl it builds creates its own
    // network, cache, user and update providers. Only the providers of this outer instance are
    // shared between such components.
    return new QuickEventComponentBuilder();
  }

  @Override
  public void inject(QMDatabaseManagerImpl qmDatabaseManager) {
    // Sets the four fields listed at 225 on a database manager that the caller has already
    // constructed.
    qMDatabaseManagerImplMembersInjector.injectMembers(qmDatabaseManager);
  }

  @Override
  public void inject(QMUserManagerCore qmUserManagerCore) {
    // A no-op: this component injects nothing into QMUserManagerCore, and the quick-event
    // component's overload does the same.
    MembersInjectors.<QMUserManagerCore>noOp().injectMembers(qmUserManagerCore);
  }

  @Override
  public void inject(GCMIntentService gcmIntentService) {
    // Gives the push service the multi-event manager and the notifier.
    gCMIntentServiceMembersInjector.injectMembers(gcmIntentService);
  }

  @Override
  public void inject(QMComponentNavigationActivity qmComponentNavigationActivity) {
    qMComponentNavigationActivityMembersInjector.injectMembers(qmComponentNavigationActivity);
  }

  /**
   * Collects module instances before build(). Each setter rejects null at once through
   * Preconditions.checkNotNull and returns this for chaining, and a second call for the same
   * module replaces the first.
   */
  public static final class Builder {
    private ComponentNavigatorModule componentNavigatorModule;

    private NotifierModule notifierModule;

    private FileModule fileModule;

    private UpgradeModule upgradeModule;

    private MultiEventModule multiEventModule;

    private AndroidModule androidModule;

    private DatabaseModule databaseModule;

    private SharedPreferenceModule sharedPreferenceModule;

    private CommonActionsModule commonActionsModule;

    private Builder() {
    }

    /**
     * MultiEventModule and AndroidModule have no default, and if either is missing an
     * IllegalStateException names its class. Every other stored module is created with its no-arg
     * constructor when absent, so builder().multiEventModule(m).androidModule(a).build() succeeds
     * with seven default modules.
     */
    public QMApplicationComponent build() {
      if (multiEventModule == null) {
        throw new IllegalStateException(MultiEventModule.class.getCanonicalName() + " must be set");
      }
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (commonActionsModule == null) {
        this.commonActionsModule = new CommonActionsModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (sharedPreferenceModule == null) {
        this.sharedPreferenceModule = new SharedPreferenceModule();
      }
      if (fileModule == null) {
        this.fileModule = new FileModule();
      }
      if (componentNavigatorModule == null) {
        this.componentNavigatorModule = new ComponentNavigatorModule();
      }
      if (notifierModule == null) {
        this.notifierModule = new NotifierModule();
      }
      if (upgradeModule == null) {
        this.upgradeModule = new UpgradeModule();
      }
      return new DaggerQMApplicationComponent(this);
    }

    public Builder commonActionsModule(CommonActionsModule commonActionsModule) {
      this.commonActionsModule = Preconditions.checkNotNull(commonActionsModule);
      return this;
    }

    public Builder multiEventModule(MultiEventModule multiEventModule) {
      this.multiEventModule = Preconditions.checkNotNull(multiEventModule);
      return this;
    }

    public Builder notifierModule(NotifierModule notifierModule) {
      this.notifierModule = Preconditions.checkNotNull(notifierModule);
      return this;
    }

    public Builder componentNavigatorModule(ComponentNavigatorModule componentNavigatorModule) {
      this.componentNavigatorModule = Preconditions.checkNotNull(componentNavigatorModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder upgradeModule(UpgradeModule upgradeModule) {
      this.upgradeModule = Preconditions.checkNotNull(upgradeModule);
      return this;
    }

    public Builder fileModule(FileModule fileModule) {
      this.fileModule = Preconditions.checkNotNull(fileModule);
      return this;
    }

    @Deprecated
    public Builder quickEventSubModule(QuickEventSubModule quickEventSubModule) {
      Preconditions.checkNotNull(quickEventSubModule);
      return this;
    }

    public Builder sharedPreferenceModule(SharedPreferenceModule sharedPreferenceModule) {
      this.sharedPreferenceModule = Preconditions.checkNotNull(sharedPreferenceModule);
      return this;
    }
  }

  /**
   * An inner, non-static class, so the components it builds can read the enclosing instance's
   * providers. It is obtained only through getQuickEventBuilder().
   */
  private final class QuickEventComponentBuilder implements QuickEventComponent.Builder {
    private NetworkModule networkModule;

    private WebserviceModule webserviceModule;

    private QuickEventModule quickEventModule;

    private UserModule userModule;

    private AnalyticsModule analyticsModule;

    private DataUpdaterModule updaterModule;

    private QuickEventComponentBuilder() {
    }

    /**
     * QuickEventModule and NetworkModule are required and throw IllegalStateException when
     * missing. WebserviceModule, UserModule, AnalyticsModule and DataUpdaterModule fall back to
     * new instances, and because this class has no setter for WebserviceModule, that module is
     * always the default one.
     */
    @Override
    public QuickEventComponent build() {
      if (quickEventModule == null) {
        throw new IllegalStateException(QuickEventModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (webserviceModule == null) {
        this.webserviceModule = new WebserviceModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (updaterModule == null) {
        this.updaterModule = new DataUpdaterModule();
      }
      return new QuickEventComponentImpl(this);
    }

    /**
     * Each setter rejects a null module at once and returns this, so calls can be chained before
     * build().
     */
    @Override
    public QuickEventComponentBuilder quickEventModule(QuickEventModule quickEventModule) {
      this.quickEventModule = Preconditions.checkNotNull(quickEventModule);
      return this;
    }

    @Override
    public QuickEventComponentBuilder network(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public QuickEventComponentBuilder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    @Override
    public QuickEventComponentBuilder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    @Override
    public QuickEventComponentBuilder updaterModule(DataUpdaterModule updaterModule) {
      this.updaterModule = Preconditions.checkNotNull(updaterModule);
      return this;
    }
  }

  /**
   * Holds the per-quick-event graph, whose fields are created in initialize() from this builder's
   * modules plus the outer component's shared providers.
   */
  private final class QuickEventComponentImpl implements QuickEventComponent {
    private Provider<QMQuickEvent> providesQuickEventProvider;

    private Provider<Client> provideClientInterfaceProvider;

    private Provider<NetworkTrustedDomainManager> providesNetworkTrustedDomainManagerProvider;

    private Provider<NetworkManagerLogLevel> provideLogLevelProvider;

    private Provider<NetworkManagerRetrofit> networkManagerRetrofitProvider;

    private Provider<CacheNetworkHelper> providesCacheNetworkHelperProvider;

    private Provider<QMAnalyticsHelper> providesAnalyticsHelperProvider;

    private Provider<QMUserManager> providesUserManagerProvider;

    private Provider<WebserviceCacheManagerInterface> providesWebserviceCacheProvider;

    private Provider<NetworkManagerCachingRetrofit> networkManagerCachingRetrofitProvider;

    private Provider<NetworkManagerInterface> providesNetworkManagerProvider;

    private Provider<DataUpdateStatusReporter> providesReporterProvider;

    private Provider<QMDataUpdateManagerImpl> qMDataUpdateManagerImplProvider;

    private Provider<QMDataUpdateManager> providesDataUpdateManagerProvider;

    private MembersInjector<QMQuickEventBase> qMQuickEventBaseMembersInjector;

    /**
     * Reached only from QuickEventComponentBuilder.build(), after the required modules have been
     * checked and the optional ones defaulted.
     */
    private QuickEventComponentImpl(QuickEventComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Order matters here as it does in the outer initialize(). The network chain comes first
     * (client, trusted domains and log level, then NetworkManagerRetrofit). Then come the helpers
     * and caches that take NetworkManagerRetrofit, then the caching manager, and last the data
     * update manager and the QMQuickEventBase injector, which consume most of the earlier
     * providers.
     */
    private void initialize(final QuickEventComponentBuilder builder) {
      this.providesQuickEventProvider =
          QuickEventModule_ProvidesQuickEventFactory.create(builder.quickEventModule);
      // The HTTP client factory takes the application context from the outer component, since no
      // module here supplies one.
      this.provideClientInterfaceProvider =
          NetworkModule_ProvideClientInterfaceFactory.create(
              builder.networkModule, DaggerQMApplicationComponent.this.providesContextProvider);
      this.providesNetworkTrustedDomainManagerProvider =
          NetworkModule_ProvidesNetworkTrustedDomainManagerFactory.create(builder.networkModule);
      this.provideLogLevelProvider =
          NetworkModule_ProvideLogLevelFactory.create(builder.networkModule);
      // The plain Retrofit manager. It is wrapped by the caching variant at 570 and is also given
      // directly to the cache network helper and the webservice cache.
      this.networkManagerRetrofitProvider =
          NetworkManagerRetrofit_Factory.create(
              provideClientInterfaceProvider,
              providesNetworkTrustedDomainManagerProvider,
              provideLogLevelProvider);
      this.providesCacheNetworkHelperProvider =
          NetworkModule_ProvidesCacheNetworkHelperFactory.create(
              builder.networkModule,
              DaggerQMApplicationComponent.this.providesContextProvider,
              networkManagerRetrofitProvider);
      // The analytics helper combines the shared context with this component's quick event and
      // cache network helper, so it must come after both.
      this.providesAnalyticsHelperProvider =
          AnalyticsModule_ProvidesAnalyticsHelperFactory.create(
              builder.analyticsModule,
              DaggerQMApplicationComponent.this.providesContextProvider,
              providesQuickEventProvider,
              providesCacheNetworkHelperProvider);
      this.providesUserManagerProvider =
          UserModule_ProvidesUserManagerFactory.create(builder.userModule, providesQuickEventProvider);
      // Mixes both scopes: the context and the webservice DB cache manager come from the outer
      // component, and the Retrofit manager comes from this one.
      this.providesWebserviceCacheProvider =
          WebserviceModule_ProvidesWebserviceCacheFactory.create(
              builder.webserviceModule,
              DaggerQMApplicationComponent.this.providesContextProvider,
              DaggerQMApplicationComponent.this.providesWebserviceDBCacheManagerProvider,
              networkManagerRetrofitProvider);
      // The caching manager depends on the webservice cache from 564, so that line must come
      // first. NetworkModule then exposes the caching manager as NetworkManagerInterface at 575,
      // and that interface is what getNetworkManager() and QMQuickEventBase receive.
      this.networkManagerCachingRetrofitProvider =
          NetworkManagerCachingRetrofit_Factory.create(
              DaggerQMApplicationComponent.this.providesContextProvider,
              networkManagerRetrofitProvider,
              providesWebserviceCacheProvider);
      this.providesNetworkManagerProvider =
          NetworkModule_ProvidesNetworkManagerFactory.create(
              builder.networkModule,
              networkManagerCachingRetrofitProvider);
      // The status reporter is built from the quick event alone and then passed into the update
      // manager below.
      this.providesReporterProvider =
          DataUpdaterModule_ProvidesReporterFactory.create(
              builder.updaterModule, providesQuickEventProvider);
      // Takes seven inputs, five shared application providers and two from this component.
      // DataUpdaterModule exposes the result as QMDataUpdateManager at 591.
      this.qMDataUpdateManagerImplProvider =
          QMDataUpdateManagerImpl_Factory.create(
              DaggerQMApplicationComponent.this.providesContextProvider,
              DaggerQMApplicationComponent.this.providesSwapDatabaseIndicatorProvider,
              DaggerQMApplicationComponent.this.providesEncryptionHelperProvider,
              DaggerQMApplicationComponent.this.providesDBManagerProvider,
              DaggerQMApplicationComponent.this.providesFileManagerProvider,
              providesQuickEventProvider,
              providesReporterProvider);
      this.providesDataUpdateManagerProvider =
          DataUpdaterModule_ProvidesDataUpdateManagerFactory.create(
              builder.updaterModule, qMDataUpdateManagerImplProvider);
      // QMQuickEventBase receives the shared database manager plus this component's cache network
      // helper, network manager interface and data update manager. These fields stay unset until
      // injectQuickEvent runs.
      this.qMQuickEventBaseMembersInjector =
          QMQuickEventBase_MembersInjector.create(
              DaggerQMApplicationComponent.this.providesDBManagerProvider,
              providesCacheNetworkHelperProvider,
              providesNetworkManagerProvider,
              providesDataUpdateManagerProvider);
    }

    @Override
    public void injectQuickEvent(QMQuickEventBase target) {
      qMQuickEventBaseMembersInjector.injectMembers(target);
    }

    @Override
    public QMUserManager getUserManager() {
      return providesUserManagerProvider.get();
    }

    @Override
    public QMAnalyticsHelper getAnalyticsHelper() {
      return providesAnalyticsHelperProvider.get();
    }

    /**
     * The shared getters delegate to the outer component's providers. A quick-event component and
     * the application component therefore draw the multi-event manager, database manager, file
     * manager, navigator, encryption helper and notifier from the same providers.
     */
    @Override
    public QMMultiEventManager getMultiEventManager() {
      return DaggerQMApplicationComponent.this.providesMultiEventManagerProvider.get();
    }

    @Override
    public QMDatabaseManager getDBManager() {
      return DaggerQMApplicationComponent.this.providesDBManagerProvider.get();
    }

    @Override
    public QMFileManager getFileManager() {
      return DaggerQMApplicationComponent.this.providesFileManagerProvider.get();
    }

    @Override
    public QMComponentNavigator getComponentNavigator() {
      return DaggerQMApplicationComponent.this.provideComponentNavigatorProvider.get();
    }

    @Override
    public WebserviceCacheManagerInterface getWebCacheManager() {
      return providesWebserviceCacheProvider.get();
    }

    @Override
    public NetworkManagerInterface getNetworkManager() {
      return providesNetworkManagerProvider.get();
    }

    @Override
    public NetworkTrustedDomainManager getTrustedDomainManager() {
      return providesNetworkTrustedDomainManagerProvider.get();
    }

    @Override
    public CacheNetworkHelper getCacheNetworkHelper() {
      return providesCacheNetworkHelperProvider.get();
    }

    @Override
    public QMDatabaseEncryptionHelper getDatabaseEncryptionHelper() {
      return DaggerQMApplicationComponent.this.providesEncryptionHelperProvider.get();
    }

    @Override
    public void injectQuickEvent(MainDrawerActivity mainDrawerActivity) {
      // No-op injection, as in the two overloads below, so nothing is set on the target.
      MembersInjectors.<MainDrawerActivity>noOp().injectMembers(mainDrawerActivity);
    }

    @Override
    public void inject(QMActionBarFragmentActivity qmActionBarFragmentActivity) {
      MembersInjectors.<QMActionBarFragmentActivity>noOp().injectMembers(qmActionBarFragmentActivity);
    }

    @Override
    public void inject(QMUserManagerCore qmUserManagerCore) {
      MembersInjectors.<QMUserManagerCore>noOp().injectMembers(qmUserManagerCore);
    }

    @Override
    public Notifier getNotifier() {
      return DaggerQMApplicationComponent.this.provideNotifierProvider.get();
    }
  }
}
