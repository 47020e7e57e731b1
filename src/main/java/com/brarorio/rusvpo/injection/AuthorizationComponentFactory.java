/*
 * Turns a caller-supplied AuthActivityModule into an authorization activity injector; AppComponent
 * builds a new one per call.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.di2.AuthActivityModule;

public interface AuthorizationComponentFactory {
    AuthorizationActivityInjector createAuthorizationComponent(AuthActivityModule authActivityModule);
}
