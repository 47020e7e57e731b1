/*
 * Top-level entry point: setCloudProvider fills an existing ApiClient, and each create method
 * returns a factory or injector built from the module passed in. AppComponent implements it and
 * returns a new nested object per call, all drawing on one shared set of cached repository
 * providers.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.di2.AuthModule;
import com.brarorio.rusvpo.di2.BootReceiverModule;
import com.brarorio.rusvpo.di2.MainRouterModule;
import com.brarorio.rusvpo.di2.SplashModule;
import com.brarorio.rusvpo.di2.VpnViewModule;
import com.brarorio.rusvpo.data.utils.cloud.ApiClient;

public interface RootComponent {
    void setCloudProvider(ApiClient cloudProvider);
    UtilsInjector createUtilsComponent();
    AuthorizationComponentFactory createAuthorizationSubcomponent(AuthModule authModule);
    SplashActivityInjector createSplashSubcomponent(SplashModule splashModule);
    MainSubcomponentFactory createMainSubcomponent(MainRouterModule mainRouterModule);
    VpnSubcomponentFactory createVpnSubcomponent(VpnViewModule vpnViewModule);
    BootReceiverInjector createBootReceiverSubcomponent(BootReceiverModule bootReceiverModule);
}
