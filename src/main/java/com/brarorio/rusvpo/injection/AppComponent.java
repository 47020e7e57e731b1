/*
 * Builds one object graph for the app. The root holds eight cached repository-style providers, all
 * made from a single DataStoreModule. Each create method returns a new nested object that links
 * those shared providers into per-screen chains of factories, ending in a MembersInjector. Callers
 * get the root through builder() or create(), call a create method, then pass the returned
 * injector the activity, fragment, receiver or holder to fill. Root providers wrapped in
 * DoubleCheck hand the same instance to every nested object; providers built inside a nested
 * object are not wrapped. Each initialize must assign a provider before passing it on, because a
 * factory receives the field's value at that moment.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.data.settings.SettingsStore;
import com.brarorio.rusvpo.data.utils.cloud.ApiClient;
import com.brarorio.rusvpo.data.utils.cloud.ApiClientMembersInjector;
import com.brarorio.rusvpo.data.utils.repositories.RepositoryHolder;
import com.brarorio.rusvpo.data.utils.repositories.RepositoryHolderMembersInjector;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.di2.SettingsStoreFactory;
import com.brarorio.rusvpo.di2.AuthActivityModule;
import com.brarorio.rusvpo.di2.AuthActivityPresenterFactory;
import com.brarorio.rusvpo.di2.AuthModule;
import com.brarorio.rusvpo.di2.AuthPresenterFactory;
import com.brarorio.rusvpo.di2.SettingsInteractorProviderFactory;
import com.brarorio.rusvpo.di2.BootReceiverModule;
import com.brarorio.rusvpo.di2.BootReceiverProviderFactory;
import com.brarorio.rusvpo.di2.CacheStoreFactory;
import com.brarorio.rusvpo.di2.ConfigProviderFactory;
import com.brarorio.rusvpo.di2.DataRepositoryModule;
import com.brarorio.rusvpo.di2.ListPresenterFactory;
import com.brarorio.rusvpo.di2.DataSourceProviderFactory;
import com.brarorio.rusvpo.di2.DataStoreModule;
import com.brarorio.rusvpo.di2.DatabaseProviderFactory;
import com.brarorio.rusvpo.di2.HomePresenterFactory;
import com.brarorio.rusvpo.di2.InteractorModule;
import com.brarorio.rusvpo.di2.HomeModule;
import com.brarorio.rusvpo.di2.InteractorProviderFactory;
import com.brarorio.rusvpo.di2.LocalStoreFactory;
import com.brarorio.rusvpo.di2.MainModule;
import com.brarorio.rusvpo.di2.MainPresenterFactory;
import com.brarorio.rusvpo.di2.MainRouterFactory;
import com.brarorio.rusvpo.di2.MainRouterModule;
import com.brarorio.rusvpo.di2.MainStoreFactory;
import com.brarorio.rusvpo.di2.NetworkClientProviderFactory;
import com.brarorio.rusvpo.di2.PresenterModule;
import com.brarorio.rusvpo.di2.AppConfigFactory;
import com.brarorio.rusvpo.di2.RemoteStoreFactory;
import com.brarorio.rusvpo.di2.RepositoryFactory;
import com.brarorio.rusvpo.di2.RepositoryModule;
import com.brarorio.rusvpo.di2.ServerModule;
import com.brarorio.rusvpo.di2.RepositoryProviderFactory;
import com.brarorio.rusvpo.di2.RequestInteractorProviderFactory;
import com.brarorio.rusvpo.di2.RequestModule;
import com.brarorio.rusvpo.di2.RequestViewProviderFactory;
import com.brarorio.rusvpo.di2.ScreenModelFactory;
import com.brarorio.rusvpo.di2.DataRepositoryFactory;
import com.brarorio.rusvpo.di2.SettingsModule;
import com.brarorio.rusvpo.di2.AccountModule;
import com.brarorio.rusvpo.di2.SettingsViewProviderFactory;
import com.brarorio.rusvpo.di2.SplashModule;
import com.brarorio.rusvpo.di2.SplashInteractorProviderFactory;
import com.brarorio.rusvpo.di2.SplashUseCaseProviderFactory;
import com.brarorio.rusvpo.di2.SplashViewProviderFactory;
import com.brarorio.rusvpo.di2.StorageProviderFactory;
import com.brarorio.rusvpo.di2.PresentationViewProviderFactory;
import com.brarorio.rusvpo.di2.UseCaseFactory;
import com.brarorio.rusvpo.di2.VpnViewModule;
import com.brarorio.rusvpo.di2.VpnViewProviderFactory;
import com.brarorio.rusvpo.presenter.switcher.SwitchContract;
import com.brarorio.rusvpo.presenter.account.AccountContract;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.domain.auth.SessionContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.stats.StatsContract;
import com.brarorio.rusvpo.presentation.about.presenter.ScreenModel;
import com.brarorio.rusvpo.presentation.about.view.AboutFragment;
import com.brarorio.rusvpo.presentation.about.view.AboutFragmentMembersInjector;
import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenter;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivityMembersInjector;
import com.brarorio.rusvpo.presentation.auth.router.AuthRouter;
import com.brarorio.rusvpo.presentation.main.presenter.MainPresenter;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.main.view.MainActivityMembersInjector;
import com.brarorio.rusvpo.presentation.home.presenter.HomePresenterContract;
import com.brarorio.rusvpo.presentation.home.view.HomeFragment;
import com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenter;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragment;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragmentMembersInjector;
import com.brarorio.rusvpo.presentation.settings.presenter.SettingsPresenter;
import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment;
import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment_MembersInjector;
import com.brarorio.rusvpo.presentation.splash.presenter.SplashPresenter;
import com.brarorio.rusvpo.presentation.splash.view.SplashActivity;
import com.brarorio.rusvpo.presentation.splash.view.SplashActivity_MembersInjector;
import com.brarorio.rusvpo.presentation.store.presenter.StorePresenter;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;
import com.brarorio.rusvpo.presentation.store.view.StoreFragmentMembersInjector;
import com.brarorio.rusvpo.presentation.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter.BootContract;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiverMembersInjector;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenter;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnActivity;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnActivityMembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires the application's data sources, interactors and presenters into screens and receivers.
 */
public final class AppComponent implements RootComponent {
    // Always true, so the builder null check in the constructor never fires.
    private static final boolean ASSERTIONS_DISABLED;

    /**
     * These eight providers are set once in initialize and afterwards only read, partly by the
     * nested classes through AppComponent.this; each is DoubleCheck-wrapped, so one AppComponent
     * hands out a single instance per type however many subcomponents ask.
     */
    private Provider<SettingsStore> settingsStore;
    private Provider<AccountRepository> accountRepository;
    private Provider<AuthRepository> authRepository;
    private Provider<VpnRepository> vpnRepository;
    private Provider<HotspotRepository> hotspotRepository;
    private Provider<ReferrerRepository> referrerRepository;
    private Provider<RouterRepository> routerRepository;
    private Provider<PurchaseManager> purchaseManager;
    /**
     * Fills an ApiClient from the auth and VPN repository providers; setCloudProvider is the only
     * place that uses it.
     */
    private MembersInjector<ApiClient> apiClientInjector;

    static {
        ASSERTIONS_DISABLED = true;
    }

    /**
     * Only reachable through Builder.build(), which sets dataStoreModule before initialize reads
     * it.
     */
    private AppComponent(Builder builder) {
        if (!ASSERTIONS_DISABLED && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    /**
     * Returns an empty Builder; the Builder shown has no setter, so build() always falls back to a
     * default DataStoreModule.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds through the builder, so this returns a finished component.
     */
    public static RootComponent create() {
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Every root factory takes the same builder.dataStoreModule, and DoubleCheck turns each
        // into a provider that creates its object on the first get and returns that object
        // afterwards.
        this.authRepository = DoubleCheck.provider(DataSourceProviderFactory.create(builder.dataStoreModule));
        this.vpnRepository = DoubleCheck.provider(DatabaseProviderFactory.create(builder.dataStoreModule));
        // Must come after authRepository and vpnRepository are assigned; moved above them, create
        // would receive null, because Java passes the fields' current values rather than the
        // fields themselves.
        this.apiClientInjector = ApiClientMembersInjector.create(authRepository, vpnRepository);
        // The remaining providers do not feed apiClientInjector, so their order among themselves
        // does not matter; nested classes can only read them after this constructor returns.
        this.routerRepository = DoubleCheck.provider(ConfigProviderFactory.create(builder.dataStoreModule));
        this.settingsStore = DoubleCheck.provider(StorageProviderFactory.create(builder.dataStoreModule));
        this.accountRepository = DoubleCheck.provider(LocalStoreFactory.create(builder.dataStoreModule));
        this.hotspotRepository = DoubleCheck.provider(RemoteStoreFactory.create(builder.dataStoreModule));
        this.purchaseManager = DoubleCheck.provider(NetworkClientProviderFactory.create(builder.dataStoreModule));
        this.referrerRepository = DoubleCheck.provider(CacheStoreFactory.create(builder.dataStoreModule));
    }

    @Override
    public void setCloudProvider(ApiClient cloud) {
        // Fills the given ApiClient in place with the cached auth and VPN repository providers;
        // nothing is returned and this component keeps no reference to the client.
        apiClientInjector.injectMembers(cloud);
    }

    @Override
    public UtilsInjector createUtilsComponent() {
        // Each call builds a new UtilsSubcomponent, but all of them read the same cached root
        // providers, so RepositoryHolder objects injected through different ones share repository
        // instances.
        return new UtilsSubcomponent();
    }

    @Override
    public AuthorizationComponentFactory createAuthorizationSubcomponent(AuthModule authModule) {
        // Returns a new AuthorizationSubcomponent with its own cached AuthRouter; a null
        // authModule makes its constructor throw NullPointerException through
        // Preconditions.checkNotNull.
        return new AuthorizationSubcomponent(authModule);
    }

    @Override
    public SplashActivityInjector createSplashSubcomponent(SplashModule splashModule) {
        // The splash chain is built eagerly in the subcomponent constructor, so a null
        // splashModule fails here rather than later at inject.
        return new SplashSubcomponent(splashModule);
    }

    /**
     * A new subcomponent on every call; its cached MainNavigator is shared only by injectors created
     * from that object.
     */
    @Override
    public MainSubcomponentFactory createMainSubcomponent(MainRouterModule mainRouterModule) {
        return new MainSubcomponent(mainRouterModule);
    }

    @Override
    public VpnSubcomponentFactory createVpnSubcomponent(VpnViewModule vpnViewModule) {
        // Returns a new VpnSubcomponent per call; a null vpnViewModule throws NullPointerException
        // from its constructor before any provider is built.
        return new VpnSubcomponent(vpnViewModule);
    }

    @Override
    public BootReceiverInjector createBootReceiverSubcomponent(BootReceiverModule bootReceiverModule) {
        // The boot receiver injector builds its whole interactor chain itself and shares only the
        // root providers with other subcomponents.
        return new BootReceiverSubcomponent(bootReceiverModule);
    }

    /**
     * Holds the one module the root needs; the private constructor leaves builder() as the only
     * way to get a Builder.
     */
    public static final class Builder {
        private DataStoreModule dataStoreModule;

        private Builder() { }

        /**
         * Calling build twice on one Builder gives two components that share the same
         * DataStoreModule object but not cached repositories, since each component wraps its own
         * DoubleCheck providers.
         */
        public RootComponent build() {
            if (this.dataStoreModule == null) {
                this.dataStoreModule = new DataStoreModule();
            }
            return new AppComponent(this);
        }
    }

    private final class UtilsSubcomponent implements UtilsInjector {
        private MembersInjector<RepositoryHolder> repositoryHolderInjector;

        private UtilsSubcomponent() {
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Passes the root provider objects rather than instances, so every holder injected
            // here draws from the same cached repositories.
            this.repositoryHolderInjector = RepositoryHolderMembersInjector.create(
                    AppComponent.this.routerRepository,
                    AppComponent.this.authRepository,
                    AppComponent.this.settingsStore,
                    AppComponent.this.accountRepository,
                    AppComponent.this.hotspotRepository,
                    AppComponent.this.vpnRepository,
                    AppComponent.this.purchaseManager,
                    AppComponent.this.referrerRepository);
        }

        @Override
        public void inject(RepositoryHolder object) {
            repositoryHolderInjector.injectMembers(object);
        }
    }

    /**
     * Works on two levels: this object caches one AuthRouter made from authModule, and each
     * AuthorizationActivityInjectorImpl it creates pairs that router with a presenter chain of its
     * own.
     */
    private final class AuthorizationSubcomponent implements AuthorizationComponentFactory {
        private Provider<AuthRouter> authRouterProvider;

        private final AuthModule authModule;

        private AuthorizationSubcomponent(AuthModule authModule) {
            // The null check and assignment must come before initialize, which reads authModule to
            // build the router provider.
            this.authModule = Preconditions.checkNotNull(authModule);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.authRouterProvider = DoubleCheck.provider(AuthPresenterFactory.create(authModule));
        }

        @Override
        public AuthorizationActivityInjector createAuthorizationComponent(AuthActivityModule authActivityModule) {
            // Each call creates a new inner injector; all of them reuse this subcomponent's
            // AuthRouter provider.
            return new AuthorizationActivityInjectorImpl(authActivityModule);
        }

        private final class AuthorizationActivityInjectorImpl implements AuthorizationActivityInjector {

            private Provider<AuthorizationPresenter> authPresenterProvider;
            private Provider<AuthContract> authProvider;
            private MembersInjector<AuthorizationActivity> authorizationActivityInjector;
            private final AuthActivityModule authActivityModule;
            private final RepositoryModule repositoryModule;

            private AuthorizationActivityInjectorImpl(AuthActivityModule authActivityModule) {
                this.authActivityModule = Preconditions.checkNotNull(authActivityModule);
                // A fresh default RepositoryModule per inner injector; the caller supplies only
                // authActivityModule.
                this.repositoryModule = new RepositoryModule();
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                // The auth and account repositories feed AuthContract, which feeds the presenter;
                // each step must be assigned before the next step reads it.
                this.authProvider = RepositoryProviderFactory.create(repositoryModule,
                        AppComponent.this.authRepository, AppComponent.this.accountRepository);
                this.authPresenterProvider = AuthActivityPresenterFactory.create(authActivityModule, authProvider);
                // The router comes from the enclosing subcomponent's cached provider, so every
                // activity injected here sees the same AuthRouter; presenters come from an
                // unwrapped provider.
                authorizationActivityInjector = AuthorizationActivityMembersInjector.create(
                        AuthorizationSubcomponent.this.authRouterProvider, authPresenterProvider);
            }

            @Override
            public void inject(AuthorizationActivity authorizationActivity) {
                authorizationActivityInjector.injectMembers(authorizationActivity);
            }
        }
    }

    private final class SplashSubcomponent implements SplashActivityInjector {
        private Provider<AuthContract> authProvider;
        private Provider<StatsContract> statsProvider;
        private Provider<SessionContract> sessionProvider;
        private Provider<SplashPresenter> splashPresenterProvider;
        private MembersInjector<SplashActivity> splashActivityInjector;

        private final SplashModule splashModule;
        private final RepositoryModule repositoryModule;

        private SplashSubcomponent(SplashModule splashModule) {
            this.splashModule = Preconditions.checkNotNull(splashModule);
            this.repositoryModule = new RepositoryModule();
            initialize();
        }

        private void initialize() {
            // authProvider and statsProvider must both exist before sessionProvider, and
            // sessionProvider before the presenter provider; swapping any two of these lines would
            // pass null into a factory.
            this.authProvider = RepositoryProviderFactory.create(repositoryModule,
                    AppComponent.this.authRepository, AppComponent.this.accountRepository);
            this.statsProvider = SplashInteractorProviderFactory.create(splashModule,
                    AppComponent.this.routerRepository);
            // splashModule is the only caller-supplied module and configures the stats, session
            // and presenter steps.
            this.sessionProvider = SplashUseCaseProviderFactory.create(splashModule, authProvider, statsProvider);
            this.splashPresenterProvider = SplashViewProviderFactory.create(splashModule, sessionProvider);
            this.splashActivityInjector = SplashActivity_MembersInjector.create(splashPresenterProvider);
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            splashActivityInjector.injectMembers(splashActivity);
        }
    }

    private final class VpnSubcomponent implements VpnSubcomponentFactory {
        private Provider<VpnPermissionHelper> permissionHelper;
        private Provider<SettingsContract> settingsProvider;

        private final VpnViewModule vpnViewModule;
        private final InteractorModule interactorModule;

        private VpnSubcomponent(VpnViewModule vpnViewModule) {
            this.vpnViewModule = Preconditions.checkNotNull(vpnViewModule);
            this.interactorModule = new InteractorModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // DoubleCheck here makes every request activity injected through this subcomponent
            // receive the same VpnPermissionHelper.
            this.permissionHelper = DoubleCheck.provider(VpnViewProviderFactory.create(vpnViewModule));
            // Unlike permissionHelper, this is not cached; child injectors share the provider
            // object, not one SettingsContract.
            this.settingsProvider = InteractorProviderFactory.create(interactorModule, AppComponent.this.settingsStore);
        }

        @Override
        public RequestVpnActivityInjector createVpnRequestSubcomponent(RequestModule requestModule) {
            // Each call gives a new request injector with its own server list, connection and
            // presenter chain, still tied to this subcomponent's permission helper and settings
            // provider.
            return new RequestVpnActivitySubcomponent(requestModule);
        }

        private final class RequestVpnActivitySubcomponent implements RequestVpnActivityInjector {
            private Provider<ConnectionContract> connectionProvider;
            private Provider<ServerListContract> serverListProvider;
            private Provider<RequestVpnPresenter> requestPresenterProvider;
            private MembersInjector<RequestVpnActivity> requestVpnActivityInjector;

            private final RequestModule requestModule;
            private final DataRepositoryModule dataRepositoryModule;

            private RequestVpnActivitySubcomponent(RequestModule requestModule) {
                this.requestModule = Preconditions.checkNotNull(requestModule);
                // The DataRepositoryModule is a fresh default, while requestModule must come from
                // the caller.
                this.dataRepositoryModule = new DataRepositoryModule();
                initialize();
            }

            private void initialize() {
                // serverListProvider must be set before connectionProvider, which takes it as
                // input; it reads the outer settingsProvider, which is already set once the outer
                // constructor has finished.
                this.serverListProvider = DataRepositoryFactory.create(dataRepositoryModule,
                        AppComponent.this.hotspotRepository, VpnSubcomponent.this.settingsProvider);
                this.connectionProvider = RequestInteractorProviderFactory
                        .create(requestModule, AppComponent.this.vpnRepository, serverListProvider);
                this.requestPresenterProvider = RequestViewProviderFactory.create(requestModule, connectionProvider);
                // Combines the outer cached permission helper with a presenter from the unwrapped
                // request chain.
                this.requestVpnActivityInjector = RequestVpnActivityMembersInjector.create(
                        VpnSubcomponent.this.permissionHelper, requestPresenterProvider);
            }

            @Override
            public void inject(RequestVpnActivity requestVpnActivity) {
                requestVpnActivityInjector.injectMembers(requestVpnActivity);
            }
        }
    }

    /**
     * Builds the settings, server list, connection and auth providers from four default modules
     * plus the caller's module, then joins all four into the BootContract the receiver gets.
     */
    private final class BootReceiverSubcomponent implements BootReceiverInjector {
        private Provider<SettingsContract> settingsProvider;
        private Provider<ServerListContract> serverListProvider;
        private Provider<ConnectionContract> connectionProvider;
        private Provider<AuthContract> authProvider;
        private Provider<BootContract> bootContractProvider;
        private MembersInjector<BootBroadcastReceiver> bootReceiverInjector;

        private final BootReceiverModule bootReceiverModule;
        private final InteractorModule interactorModule;
        private final DataRepositoryModule dataRepositoryModule;
        private final RequestModule requestModule;
        private final RepositoryModule repositoryModule;

        private BootReceiverSubcomponent(BootReceiverModule bootReceiverModule) {
            this.bootReceiverModule = Preconditions.checkNotNull(bootReceiverModule);
            this.interactorModule = new InteractorModule();
            this.dataRepositoryModule = new DataRepositoryModule();
            this.requestModule = new RequestModule();
            this.repositoryModule = new RepositoryModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // The same settingsProvider object feeds both the server list factory and the boot
            // factory; serverListProvider likewise feeds both the connection factory and the boot
            // factory.
            this.settingsProvider = InteractorProviderFactory.create(interactorModule, AppComponent.this.settingsStore);
            this.serverListProvider = DataRepositoryFactory.create(dataRepositoryModule,
                    AppComponent.this.hotspotRepository, settingsProvider);
            this.connectionProvider = RequestInteractorProviderFactory
                    .create(requestModule, AppComponent.this.vpnRepository, serverListProvider);
            this.authProvider = RepositoryProviderFactory.create(repositoryModule,
                    AppComponent.this.authRepository, AppComponent.this.accountRepository);
            // Comes last before the injector because it needs all four providers assigned above.
            this.bootContractProvider = BootReceiverProviderFactory.create(bootReceiverModule,
                    connectionProvider, settingsProvider, authProvider, serverListProvider);
            this.bootReceiverInjector = BootBroadcastReceiverMembersInjector.create(bootContractProvider);
        }

        @Override
        public void inject(BootBroadcastReceiver object) {
            this.bootReceiverInjector.injectMembers(object);
        }
    }

    /**
     * Owns one cached MainNavigator, shared by the main activity injector and every fragment injector
     * it creates.
     */
    private final class MainSubcomponent implements MainSubcomponentFactory {
        /**
         * Assigned in the constructor, before any create method can run, so inner injectors never
         * read it as null; it is built from mainRouterModule and the root routerRepository.
         */
        private Provider<MainNavigator> mainNavigatorProvider;

        private final MainRouterModule mainRouterModule;

        private MainSubcomponent(MainRouterModule mainRouterModule) {
            this.mainRouterModule = Preconditions.checkNotNull(mainRouterModule);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.mainNavigatorProvider = DoubleCheck.provider(MainRouterFactory
                    .create(mainRouterModule, AppComponent.this.routerRepository));
        }

        @Override
        public HomeFragmentInjector createHomeFragmentInjector(HomeModule module) {
            // None of these create methods cache their result; two calls give independent
            // presenter chains that share only the navigator and the root providers.
            return new HomeFragmentInjectorImpl(module);
        }

        @Override
        public AboutFragmentInjector createAboutFragmentInjector(PresenterModule module) {
            return new AboutFragmentInjectorImpl(module);
        }

        @Override
        public ServerListFragmentInjector createServerListFragmentInjector(DataRepositoryModule module) {
            return new ServerListFragmentInjectorImpl(module);
        }

        @Override
        public MainActivityInjector createMainActivityInjector(MainModule module) {
            return new MainActivityInjectorImpl(module);
        }

        @Override
        public SettingsFragmentInjector createSettingsFragmentInjector(InteractorModule module) {
            return new SettingsFragmentInjectorImpl(module);
        }

        @Override
        public StoreFragmentInjector createStoreFragmentInjector(SettingsModule module) {
            return new StoreFragmentInjectorImpl(module);
        }

        /**
         * Assembles the deepest chain in this class. Settings feed the server list, which feeds
         * connection. Purchase, connection, auth and the account repository feed ServerContract.
         * Five providers then meet in DashboardContract, which feeds the presenter.
         */
        private final class HomeFragmentInjectorImpl implements HomeFragmentInjector {
            private Provider<ConnectionContract> connectionProvider;
            private Provider<HomePresenterContract> homePresenterProvider;
            private Provider<DashboardContract> dashboardProvider;
            private Provider<ServerListContract> serverListProvider;
            private Provider<SettingsContract> settingsProvider;
            private Provider<ServerContract> serverProvider;
            private MembersInjector<HomeFragment> homeFragmentInjector;
            private Provider<BillingContract> purchaseProvider;
            private Provider<AccountContract> accountProvider;
            private Provider<AuthContract> authProvider;

            private final HomeModule homeModule;
            private final DataRepositoryModule dataRepositoryModule;
            private final InteractorModule interactorModule;
            private final SettingsModule settingsModule;
            private final RequestModule requestModule;
            private final RepositoryModule repositoryModule;
            private final ServerModule serverModule;
            private final AccountModule accountModule;

            /**
             * Only homeModule is supplied by the caller; the other seven modules are fresh
             * defaults for each injector.
             */
            private HomeFragmentInjectorImpl(HomeModule homeModule) {
                this.homeModule = Preconditions.checkNotNull(homeModule);
                this.interactorModule = new InteractorModule();
                this.dataRepositoryModule = new DataRepositoryModule();
                this.settingsModule = new SettingsModule();
                this.requestModule = new RequestModule();
                this.repositoryModule = new RepositoryModule();
                this.serverModule = new ServerModule();
                this.accountModule = new AccountModule();
                initialize();
            }

            private void initialize() {
                // The order below follows the inputs: settings before the server list, the server
                // list before connection; purchase, connection and auth before the server
                // provider; and all of those plus account before the dashboard.
                this.settingsProvider = InteractorProviderFactory.create(interactorModule,
                        AppComponent.this.settingsStore);
                this.serverListProvider = DataRepositoryFactory.create(dataRepositoryModule,
                        AppComponent.this.hotspotRepository, settingsProvider);
                this.purchaseProvider = SettingsInteractorProviderFactory.create(settingsModule,
                        AppComponent.this.purchaseManager);
                this.connectionProvider = RequestInteractorProviderFactory.create(requestModule,
                        AppComponent.this.vpnRepository, serverListProvider);
                this.authProvider = RepositoryProviderFactory.create(repositoryModule,
                        AppComponent.this.authRepository, AppComponent.this.accountRepository);
                // accountRepository is passed straight from the root here, beside the three
                // providers just built.
                this.serverProvider = RepositoryFactory.create(serverModule,
                        AppComponent.this.accountRepository, purchaseProvider, connectionProvider, authProvider);
                // SettingsStoreFactory produces the AccountContract provider here from the root
                // referrer repository; in this class only the dashboard uses it.
                this.accountProvider = SettingsStoreFactory.create(accountModule,
                        AppComponent.this.referrerRepository);
                // homeModule is used twice, for the dashboard and for the presenter, so both take
                // their configuration from the caller's module.
                this.dashboardProvider = UseCaseFactory.create(homeModule, serverListProvider,
                        serverProvider, settingsProvider, connectionProvider, accountProvider);
                this.homePresenterProvider = HomePresenterFactory.create(homeModule, dashboardProvider);
                // Fully qualified because the simple name HomeFragmentInjector already means this
                // package's interface, which this class implements.
                this.homeFragmentInjector = com.brarorio.rusvpo.presentation.home.view.HomeFragmentInjector.create(mainNavigatorProvider, homePresenterProvider);
            }

            @Override
            public void inject(HomeFragment homeFragment) {
                homeFragmentInjector.injectMembers(homeFragment);
            }
        }

        /**
         * The caller's DataRepositoryModule serves both the server list provider and the list
         * presenter, so its configuration reaches both; only the InteractorModule is a fresh
         * default.
         */
        private final class ServerListFragmentInjectorImpl implements ServerListFragmentInjector {
            private Provider<ServerListPresenter> serverListPresenterProvider;
            private MembersInjector<ServerListFragment> serverListFragmentInjector;
            private Provider<ServerListContract> serverListProvider;
            private Provider<SettingsContract> settingsProvider;

            private final DataRepositoryModule dataRepositoryModule;
            private final InteractorModule interactorModule;

            private ServerListFragmentInjectorImpl(DataRepositoryModule dataRepositoryModule) {
                this.dataRepositoryModule = Preconditions.checkNotNull(dataRepositoryModule);
                this.interactorModule = new InteractorModule();
                initialize();
            }

            private void initialize() {
                // settingsProvider must be set first, because the server list factory takes it.
                this.settingsProvider = InteractorProviderFactory.create(interactorModule,
                        AppComponent.this.settingsStore);
                this.serverListProvider = DataRepositoryFactory.create(dataRepositoryModule,
                        AppComponent.this.hotspotRepository, settingsProvider);
                this.serverListPresenterProvider = ListPresenterFactory
                        .create(dataRepositoryModule, serverListProvider);
                this.serverListFragmentInjector = ServerListFragmentMembersInjector
                        .create(mainNavigatorProvider, serverListPresenterProvider);

            }

            @Override
            public void inject(ServerListFragment serverListFragment) {
                serverListFragmentInjector.injectMembers(serverListFragment);
            }
        }

        /**
         * Chain runs from the settings interactor to SwitchContract to AboutPresenter; the router
         * comes from the enclosing MainSubcomponent.
         */
        private final class AboutFragmentInjectorImpl implements AboutFragmentInjector {
            /**
             * Holds the SwitchContract provider returned by AppConfigFactory; ScreenModelFactory
             * consumes it.
             */
            private Provider<SwitchContract> settingsContractProvider;
            private Provider<ScreenModel> screenModelProvider;
            private MembersInjector<AboutFragment> aboutFragmentInjector;

            private Provider<SettingsContract> settingsProvider;
            private final PresenterModule presenterModule;
            private final InteractorModule interactorModule;

            private AboutFragmentInjectorImpl(PresenterModule presenterModule) {
                // The caller's presenterModule configures both the SwitchContract step and the
                // ScreenModel step.
                this.presenterModule = Preconditions.checkNotNull(presenterModule);
                this.interactorModule = new InteractorModule();
                initialize();
            }

            private void initialize() {
                // Each of these three providers reads the one before it, so they must be assigned
                // in this order.
                this.settingsProvider = InteractorProviderFactory.create(interactorModule,
                        AppComponent.this.settingsStore);
                this.settingsContractProvider = AppConfigFactory
                        .create(presenterModule, settingsProvider);
                this.screenModelProvider = ScreenModelFactory.create(presenterModule, settingsContractProvider);
                this.aboutFragmentInjector = AboutFragmentMembersInjector.create(mainNavigatorProvider, screenModelProvider);
            }

            @Override
            public void inject(AboutFragment aboutFragment) {
                aboutFragmentInjector.injectMembers(aboutFragment);
            }
        }

        /**
         * Uses the caller's InteractorModule for both the settings interactor and the presenter;
         * no module is created here.
         */
        private final class SettingsFragmentInjectorImpl implements SettingsFragmentInjector {
            private Provider<SettingsPresenter> settingsPresenterProvider;
            private MembersInjector<SettingsFragment> settingsFragmentInjector;

            private Provider<SettingsContract> settingsProvider;
            private final InteractorModule interactorModule;

            private SettingsFragmentInjectorImpl(InteractorModule interactorModule) {
                this.interactorModule = Preconditions.checkNotNull(interactorModule);
                initialize();
            }

            private void initialize() {
                this.settingsProvider = InteractorProviderFactory.create(interactorModule,
                        AppComponent.this.settingsStore);
                this.settingsPresenterProvider = PresentationViewProviderFactory.create(interactorModule, settingsProvider);
                // Presenter comes before router here, matching
                // SettingsFragment_MembersInjector.create; most other injectors take the router
                // first.
                this.settingsFragmentInjector = SettingsFragment_MembersInjector.create(settingsPresenterProvider, mainNavigatorProvider);
            }

            @Override
            public void inject(SettingsFragment settingsFragment) {
                settingsFragmentInjector.injectMembers(settingsFragment);
            }
        }

        /**
         * Builds the com.brarorio.rusvpo.presenter.settings.SettingsContract from the full purchase, connection and auth chain for
         * MainActivity's presenter.
         */
        private final class MainActivityInjectorImpl implements MainActivityInjector {
            private Provider<ConnectionContract> connectionProvider;
            private Provider<MainPresenter> mainPresenterProvider;
            private Provider<ServerListContract> serverListProvider;
            private Provider<SettingsContract> settingsProvider;
            private Provider<ServerContract> serverProvider;
            private MembersInjector<MainActivity> mainActivityInjector;
            private Provider<BillingContract> purchaseProvider;
            private Provider<AuthContract> authProvider;
            /**
             * Fully qualified because the imported simple name SettingsContract means
             * com.brarorio.rusvpo.settings.SettingsContract, a different type, which
             * settingsProvider uses.
             */
            private Provider<com.brarorio.rusvpo.presenter.settings.SettingsContract> settingsStoreProvider;

            private final MainModule mainModule;
            private final SettingsModule settingsModule;
            private final DataRepositoryModule dataRepositoryModule;
            private final InteractorModule interactorModule;
            private final RequestModule requestModule;
            private final RepositoryModule repositoryModule;
            private final ServerModule serverModule;

            private MainActivityInjectorImpl(MainModule mainModule) {
                // Only mainModule comes from the caller; unlike the home injector, no
                // AccountModule is made, because no AccountContract is built here.
                this.mainModule = Preconditions.checkNotNull(mainModule);
                this.settingsModule = new SettingsModule();
                this.interactorModule = new InteractorModule();
                this.dataRepositoryModule = new DataRepositoryModule();
                this.requestModule = new RequestModule();
                this.repositoryModule = new RepositoryModule();
                this.serverModule = new ServerModule();
                initialize();
            }

            private void initialize() {
                // Rebuilds the same purchase, settings, server list, connection, auth and server
                // chain as the home injector from fresh modules, so the two injectors share only
                // the root providers and the navigator.
                this.purchaseProvider = SettingsInteractorProviderFactory.create(settingsModule,
                        AppComponent.this.purchaseManager);
                this.settingsProvider = InteractorProviderFactory.create(interactorModule,
                        AppComponent.this.settingsStore);
                this.serverListProvider = DataRepositoryFactory.create(dataRepositoryModule,
                        AppComponent.this.hotspotRepository, settingsProvider);
                this.connectionProvider = RequestInteractorProviderFactory.create(requestModule,
                        AppComponent.this.vpnRepository, serverListProvider);
                this.authProvider = RepositoryProviderFactory.create(repositoryModule,
                        AppComponent.this.authRepository, AppComponent.this.accountRepository);
                this.serverProvider = RepositoryFactory.create(serverModule,
                        AppComponent.this.accountRepository, purchaseProvider, connectionProvider, authProvider);
                // com.brarorio.rusvpo.presenter.settings.SettingsContract depends only on serverProvider, which carries the whole chain
                // assigned above.
                this.settingsStoreProvider = MainStoreFactory.create(mainModule, serverProvider);
                // mainModule configures both the store step and the presenter step.
                this.mainPresenterProvider = MainPresenterFactory.create(mainModule, settingsStoreProvider);
                this.mainActivityInjector = MainActivityMembersInjector.create(mainNavigatorProvider, mainPresenterProvider);
            }

            @Override
            public void inject(MainActivity mainActivity) {
                mainActivityInjector.injectMembers(mainActivity);
            }
        }

        /**
         * Shortest chain in this class: the caller's SettingsModule turns the purchase manager
         * into BillingContract and then into the presenter.
         */
        private final class StoreFragmentInjectorImpl implements StoreFragmentInjector {
            private Provider<StorePresenter> storePresenterProvider;
            private MembersInjector<StoreFragment> storeFragmentInjector;
            private Provider<BillingContract> purchaseProvider;

            private final SettingsModule settingsModule;

            private StoreFragmentInjectorImpl(SettingsModule settingsModule) {
                this.settingsModule = Preconditions.checkNotNull(settingsModule);
                initialize();
            }

            private void initialize() {
                this.purchaseProvider = SettingsInteractorProviderFactory
                        .create(settingsModule, AppComponent.this.purchaseManager);
                this.storePresenterProvider = SettingsViewProviderFactory
                        .create(settingsModule, purchaseProvider);
                // Presenter first, navigator second, as in the settings fragment injector.
                this.storeFragmentInjector = StoreFragmentMembersInjector.create(storePresenterProvider, mainNavigatorProvider);
            }

            @Override
            public void inject(StoreFragment storeFragment) {
                storeFragmentInjector.injectMembers(storeFragment);
            }
        }
    }
}
