/*
 * Turns a caller-supplied RequestModule into a RequestVpnActivity injector.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.di2.RequestModule;

public interface VpnSubcomponentFactory {
    RequestVpnActivityInjector createVpnRequestSubcomponent(RequestModule requestModule);
}
