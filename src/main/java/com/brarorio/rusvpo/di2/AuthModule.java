/*
 * Supplies the auth router; each call builds a new AuthRouter with no inputs.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.auth.router.AuthRouter;

public class AuthModule {

    public AuthRouter provideAuthRouter() {
        return new AuthRouter();
    }

}
