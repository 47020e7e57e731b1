/*
 * Fills a RequestVpnActivity's members; obtained from
 * VpnSubcomponentFactory.createVpnRequestSubcomponent.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnActivity;

public interface RequestVpnActivityInjector {
    void inject(RequestVpnActivity requestVpnActivity);
}
