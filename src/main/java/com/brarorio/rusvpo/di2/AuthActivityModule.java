/*
 * Holds the rule for the authorization presenter: each call wraps the given AuthContract in a new
 * AuthorizationPresenterImpl.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenter;
import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenterImpl;

public class AuthActivityModule {

    public AuthorizationPresenter provideAuthActivityPresenter(AuthContract useCase) {
        return new AuthorizationPresenterImpl(useCase);
    }
}
