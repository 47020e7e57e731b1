/*
 * Supplies RequestVpnPresenter to the dependency graph. get() resolves the ConnectionContract
 * provider and passes it to RequestModule.provideRequestPresenter, which wraps it in a new
 * RequestVpnPresenterImpl. The constructor only stores the module and the provider, and nothing is
 * cached between calls.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RequestViewProviderFactory implements Factory<RequestVpnPresenter> {
    private static final boolean assertionsDisabled;

    private final RequestModule module;
    private final Provider<ConnectionContract> interactor;

    static {
        assertionsDisabled = true;
    }

    public RequestViewProviderFactory(RequestModule module, Provider<ConnectionContract> interactor) {
        // Because the flag is true, these checks are skipped and nulls are stored unchanged.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && interactor == null) {
            throw new AssertionError();
        }
        this.interactor = interactor;
    }

    @Override
    public RequestVpnPresenter get() {
        // Sharing the module's package lets this factory call the package-private
        // provideRequestPresenter. A null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideRequestPresenter(interactor.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestVpnPresenter> create(RequestModule module, Provider<ConnectionContract> interactor) {
        return new RequestViewProviderFactory(module, interactor);
    }
}
