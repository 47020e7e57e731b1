/*
 * Keeps every injector component in static fields and returns the same instance until it is reset,
 * building it on the first request. Injectors hang off the root directly (utils, splash, boot
 * receiver) or off one of three factories: authorization, main subcomponent and VPN. clearScoped()
 * drops only the main-factory branch and keeps the root, while clearAll() drops everything;
 * VpnApplication.close() calls clearAll() last. Each component gets a new module object when it is
 * built, so a module lives as long as its cached component.
 */
package com.brarorio.rusvpo.di;

import com.brarorio.rusvpo.injection.AppComponent;
import com.brarorio.rusvpo.injection.AuthorizationActivityInjector;
import com.brarorio.rusvpo.injection.AuthorizationComponentFactory;
import com.brarorio.rusvpo.injection.BootReceiverInjector;
import com.brarorio.rusvpo.injection.ComponentMarker;
import com.brarorio.rusvpo.injection.MainActivityInjector;
import com.brarorio.rusvpo.injection.MainSubcomponentFactory;
import com.brarorio.rusvpo.injection.AboutFragmentInjector;
import com.brarorio.rusvpo.injection.HomeFragmentInjector;
import com.brarorio.rusvpo.injection.ServerListFragmentInjector;
import com.brarorio.rusvpo.injection.SettingsFragmentInjector;
import com.brarorio.rusvpo.injection.StoreFragmentInjector;
import com.brarorio.rusvpo.injection.RequestVpnActivityInjector;
import com.brarorio.rusvpo.injection.RootComponent;
import com.brarorio.rusvpo.injection.SplashActivityInjector;
import com.brarorio.rusvpo.injection.UtilsInjector;
import com.brarorio.rusvpo.injection.VpnSubcomponentFactory;
import com.brarorio.rusvpo.di2.AuthActivityModule;
import com.brarorio.rusvpo.di2.AuthModule;
import com.brarorio.rusvpo.di2.BootReceiverModule;
import com.brarorio.rusvpo.di2.DataRepositoryModule;
import com.brarorio.rusvpo.di2.InteractorModule;
import com.brarorio.rusvpo.di2.HomeModule;
import com.brarorio.rusvpo.di2.MainModule;
import com.brarorio.rusvpo.di2.MainRouterModule;
import com.brarorio.rusvpo.di2.PresenterModule;
import com.brarorio.rusvpo.di2.RequestModule;
import com.brarorio.rusvpo.di2.SettingsModule;
import com.brarorio.rusvpo.di2.SplashModule;
import com.brarorio.rusvpo.di2.VpnViewModule;

/**
 * Process-wide, lazily built cache of injector components. Each getter builds its parent first, so
 * the graph goes root, then factory, then injector. For example, a first call to
 * getAuthorizationComponent() creates the root, then the authorization factory, then the injector.
 */
public class ComponentProvider {

    /**
     * The cache lives for the whole process. Null means the component has not been built yet or
     * has been cleared, and each getter treats null as the signal to build it.
     */
    private static UtilsInjector storageComponent;
    private static RootComponent rootComponent;
    private static AuthorizationActivityInjector primaryComponent;
    private static SplashActivityInjector networkComponent;
    private static MainActivityInjector syncComponent;
    /**
     * Parent of the main, settings, home, about, server-list and store injectors; clearScoped()
     * nulls it together with all six, so no child outlives the factory that made it.
     */
    private static MainSubcomponentFactory serviceFactory;
    private static SettingsFragmentInjector sessionComponent;
    private static HomeFragmentInjector configComponent;
    private static AboutFragmentInjector userComponent;
    private static ServerListFragmentInjector trackingComponent;
    /**
     * Parent of the authorization injector only; clearScoped() leaves it alone, so only clearAll()
     * resets it.
     */
    private static AuthorizationComponentFactory bridgeComponent;
    /**
     * Parent of the VPN request injector; also reset only by clearAll().
     */
    private static VpnSubcomponentFactory billingFactory;
    private static RequestVpnActivityInjector vpnComponent;
    private static StoreFragmentInjector serverComponent;
    private static BootReceiverInjector notificationComponent;
    private static ComponentMarker analyticsComponent;

    /**
     * Lives on the authorization branch, so the injector returned here survives clearScoped(); for
     * example, getAuthorizationComponent() gives back the same object before and after
     * clearScoped().
     */
    public static AuthorizationActivityInjector getAuthorizationComponent() {
        if (primaryComponent == null)
            primaryComponent = getBridgeComponent().createAuthorizationComponent(new AuthActivityModule());
        return primaryComponent;
    }

    private static AuthorizationComponentFactory getBridgeComponent() {
        if (bridgeComponent == null)
            bridgeComponent = getRootComponent().createAuthorizationSubcomponent(new AuthModule());
        return bridgeComponent;
    }

    /**
     * Every other getter ends up here. AppComponent.create() runs once per cache lifetime, and
     * runs again only after clearAll() has nulled the field.
     */
    public static RootComponent getRootComponent() {
        if (rootComponent == null)
            rootComponent = AppComponent.create();
        return rootComponent;
    }

    /**
     * Hangs directly off the root and needs no module argument; only clearAll() resets it.
     */
    public static UtilsInjector getUtilsComponent() {
        if (storageComponent == null)   storageComponent = getRootComponent().createUtilsComponent();
        return storageComponent;
    }

    /**
     * Root-level, like the utils injector, so it survives clearScoped().
     */
    public static SplashActivityInjector getSplashComponent() {
        if (networkComponent == null)
            networkComponent = getRootComponent().createSplashSubcomponent(new SplashModule());
        return networkComponent;
    }

    /**
     * After clearScoped(), the first call here rebuilds the main factory from the still-cached
     * root, then builds a new settings injector on top of it.
     */
    public static SettingsFragmentInjector getSettingsComponent() {
        if (sessionComponent == null)
            sessionComponent = getServiceFactory().createSettingsFragmentInjector(new InteractorModule());
        return sessionComponent;
    }

    public static HomeFragmentInjector getHomeComponent() {
        if (configComponent == null)
            configComponent = getServiceFactory().createHomeFragmentInjector(new HomeModule());
        return configComponent;
    }

    /**
     * The main activity injector shares its parent factory with the five fragment injectors, so
     * after a reset they all come from the same new factory.
     */
    public static MainActivityInjector getMainComponent() {
        if (syncComponent == null)
            syncComponent = getServiceFactory().createMainActivityInjector(new MainModule());
        return syncComponent;
    }

    /**
     * Private: callers reach the factory only through its injector getters, which keeps it and its
     * children cleared together.
     */
    private static MainSubcomponentFactory getServiceFactory() {
        if (serviceFactory == null)
            serviceFactory = getRootComponent().createMainSubcomponent(new MainRouterModule());
        return serviceFactory;
    }

    public static AboutFragmentInjector getAboutComponent() {
        if (userComponent == null)
            userComponent = getServiceFactory().createAboutFragmentInjector(new PresenterModule());
        return userComponent;
    }

    /**
     * Built from the main factory with a DataRepositoryModule; part of the scope that
     * clearScoped() drops.
     */
    public static ServerListFragmentInjector getServerListComponent() {
        if (trackingComponent == null)
            trackingComponent = getServiceFactory().createServerListFragmentInjector(new DataRepositoryModule());
        return trackingComponent;
    }

    /**
     * Private like the other factories; only getVpnComponent() uses it.
     */
    private static VpnSubcomponentFactory getBillingFactory() {
        if (billingFactory == null)
            billingFactory = getRootComponent().createVpnSubcomponent(new VpnViewModule());
        return billingFactory;
    }

    /**
     * A first call builds three levels in turn: the root, then the VPN factory with a
     * VpnViewModule, then this injector with a RequestModule.
     */
    public static RequestVpnActivityInjector getVpnComponent() {
        if (vpnComponent == null)
            vpnComponent = getBillingFactory().createVpnRequestSubcomponent(new RequestModule());
        return vpnComponent;
    }

    /**
     * Also built from the main subcomponent factory, and clearScoped() drops it with the others.
     */
    public static StoreFragmentInjector getStoreComponent() {
        if (serverComponent == null)
            serverComponent = getServiceFactory().createStoreFragmentInjector(new SettingsModule());
        return serverComponent;
    }

    /**
     * Built straight from the root, so it survives clearScoped() and is dropped only by
     * clearAll().
     */
    public static BootReceiverInjector getBootReceiverComponent() {
        if (notificationComponent == null)
            notificationComponent = getRootComponent().createBootReceiverSubcomponent(new BootReceiverModule());
        return notificationComponent;
    }

    /**
     * Resets the main-activity scope: the factory and its six injectors. The next getter call
     * creates a new factory from the current root.
     */
    public static void clearScoped() {
        // Example: getHomeComponent(), then clearScoped(), then getHomeComponent() again returns a
        // new HomeFragmentInjector from a new factory, while getRootComponent() returns the same
        // root all along.
        syncComponent = null;
        serverComponent = null;
        serviceFactory = null;
        userComponent = null;
        sessionComponent = null;
        configComponent = null;
        trackingComponent = null;
    }

    /**
     * After this call, every public getter builds afresh, starting from a new root, because every
     * cached field is null again.
     */
    public static void clearAll() {
        clearScoped();
        primaryComponent = null;
        bridgeComponent = null;
        // With the root nulled, the next getter call runs AppComponent.create() again.
        rootComponent = null;
        storageComponent = null;
        networkComponent = null;
        billingFactory = null;
        vpnComponent = null;
        notificationComponent = null;
        analyticsComponent = null;
    }
}
