/*
 * Writes straight to the activity's package-private permissionHelper and presenter fields, so it
 * must stay in the activity's package; the helper is set before the presenter.
 */
package com.brarorio.rusvpo.presentation.vpn.request.view;

import com.brarorio.rusvpo.presentation.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that sets the helper and presenter fields from their providers on each
 * call.
 */
public final class RequestVpnActivityMembersInjector implements MembersInjector<RequestVpnActivity> {
    private final Provider<VpnPermissionHelper> permissionHelperProvider;
    private final Provider<RequestVpnPresenter> presenterProvider;

    public RequestVpnActivityMembersInjector(Provider<VpnPermissionHelper> permissionHelperProvider, Provider<RequestVpnPresenter> presenterProvider) {
        // These asserts only run when Java assertions are enabled, so a null provider may
        // otherwise be stored and fail at the first get().
        assert (permissionHelperProvider != null);
        this.permissionHelperProvider = permissionHelperProvider;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RequestVpnActivity> create(Provider<VpnPermissionHelper> permissionHelperProvider, Provider<RequestVpnPresenter> presenterProvider) {
        return new RequestVpnActivityMembersInjector(permissionHelperProvider, presenterProvider);
    }

    @Override
    public void injectMembers(RequestVpnActivity instance) {
        // Rejects a null activity before touching either provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether each get() returns a new or a shared object depends on how the provider is
        // bound, not on this class.
        instance.permissionHelper = permissionHelperProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
