/*
 * Fills an AuthorizationActivity's members; obtained from AuthorizationComponentFactory.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;

public interface AuthorizationActivityInjector {
    void inject(AuthorizationActivity activity);
}
