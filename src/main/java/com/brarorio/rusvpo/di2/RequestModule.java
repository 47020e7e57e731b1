package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.connection.ConnectionPresenter;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenter;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Request chain: VpnRepository and ServerListContract go into ConnectionContract, which goes into
 * RequestVpnPresenter. Both methods build a new object on every call.
 */
@Module
public class RequestModule {
    /**
     * Provide request view
     *
     * @param interactor interactor
     * @return presenter interface
     */
    @Provides
    RequestVpnPresenter provideRequestPresenter(ConnectionContract interactor) {
        return new RequestVpnPresenterImpl(interactor);
    }

    /**
     * Provide interactor
     *
     * @param vpn vpn repository
     * @param serverList serverList
     * @return interactor interface
     */
    @Provides
    ConnectionContract provideRequestInteractor(VpnRepository vpn,
                                                ServerListContract serverList) {
        // ConnectionPresenter takes the repository first, then the server list, in the same order
        // as this method's parameters.
        return new ConnectionPresenter(vpn, serverList);
    }
}
