package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ConnectionContract. source holds the VpnRepository provider and serverList holds the
 * ServerListContract provider, and both are resolved on every get().
 */
public final class RequestInteractorProviderFactory implements Factory<ConnectionContract> {
    private static final boolean assertionsDisabled;

    private final RequestModule module;
    private final Provider<VpnRepository> source;
    private final Provider<ServerListContract> serverList;

    static {
        assertionsDisabled = true;
    }

    public RequestInteractorProviderFactory(RequestModule module, Provider<VpnRepository> source, Provider<ServerListContract> serverList) {
        // The flag is always true, so none of these checks throws. A null argument is stored and
        // fails only when get() runs.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && source == null) {
            throw new AssertionError();
        }
        this.source = source;
        if (!assertionsDisabled && serverList == null) {
            throw new AssertionError();
        }
        this.serverList = serverList;
    }

    @Override
    public ConnectionContract get() {
        // source is resolved before serverList, left to right. A null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRequestInteractor(source.get(), serverList.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectionContract> create(RequestModule module, Provider<VpnRepository> source, Provider<ServerListContract> serverList) {
        return new RequestInteractorProviderFactory(module, source, serverList);
    }
}
