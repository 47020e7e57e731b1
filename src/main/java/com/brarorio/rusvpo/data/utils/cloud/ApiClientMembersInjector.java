/*
 * Dagger members injector that fills ApiClient's package-private authRepository and vpnRepository
 * fields from two providers.
 */
package com.brarorio.rusvpo.data.utils.cloud;

import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ApiClientMembersInjector implements MembersInjector<ApiClient> {
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;

    public ApiClientMembersInjector(Provider<AuthRepository> authRepositoryProvider, Provider<VpnRepository> vpnRepositoryProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.vpnRepositoryProvider = vpnRepositoryProvider;
    }

    /**
     * Static factory that only forwards to the constructor.
     */
    public static MembersInjector<ApiClient> create(Provider<AuthRepository> authRepositoryProvider, Provider<VpnRepository> vpnRepositoryProvider) {
        return new ApiClientMembersInjector(authRepositoryProvider, vpnRepositoryProvider);
    }

    @Override
    public void injectMembers(ApiClient instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so whether these fields share instances with other
        // users depends on how the providers are scoped.
        instance.authRepository = authRepositoryProvider.get();
        instance.vpnRepository = vpnRepositoryProvider.get();
    }
}
