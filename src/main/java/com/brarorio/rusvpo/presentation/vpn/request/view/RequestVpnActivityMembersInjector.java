package com.brarorio.rusvpo.presentation.vpn.request.view;

import com.brarorio.rusvpo.presentation.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that sets both presenter fields from their providers on each call.
 */
public final class RequestVpnActivityMembersInjector implements MembersInjector<RequestVpnActivity> {
    private final Provider<VpnPermissionHelper> vpnPresenterProvider;
    private final Provider<RequestVpnPresenter> requestPresenterProvider;

    public RequestVpnActivityMembersInjector(Provider<VpnPermissionHelper> vpnPresenterProvider, Provider<RequestVpnPresenter> requestPresenterProvider) {
        // These asserts run only with assertions enabled. A null provider otherwise throws
        // NullPointerException in injectMembers.
        assert (vpnPresenterProvider != null);
        this.vpnPresenterProvider = vpnPresenterProvider;
        assert (requestPresenterProvider != null);
        this.requestPresenterProvider = requestPresenterProvider;
    }

    public static MembersInjector<RequestVpnActivity> create(Provider<VpnPermissionHelper> vpnPresenterProvider, Provider<RequestVpnPresenter> requestPresenterProvider) {
        return new RequestVpnActivityMembersInjector(vpnPresenterProvider, requestPresenterProvider);
    }

    @Override
    public void injectMembers(RequestVpnActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are package-private so that this injector, in the same package, can assign
        // them.
        instance.vpnPresenter = vpnPresenterProvider.get();
        instance.requestPresenter = requestPresenterProvider.get();
    }
}
