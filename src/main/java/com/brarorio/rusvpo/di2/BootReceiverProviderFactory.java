package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter.BootContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies BootContract. requestInteractor holds the ConnectionContract provider,
 * presentationInteractor holds SettingsContract, repository holds AuthContract, and clock holds
 * ServerListContract. Names follow the module parameters, not the types.
 */
public final class BootReceiverProviderFactory implements Factory<BootContract> {
    private static final boolean assertionsDisabled;

    private final BootReceiverModule module;
    private final Provider<ConnectionContract> requestInteractor;
    private final Provider<SettingsContract> presentationInteractor;
    private final Provider<AuthContract> repository;
    private final Provider<ServerListContract> clock;

    static {
        assertionsDisabled = true;
    }

    public BootReceiverProviderFactory(BootReceiverModule module,
                                       Provider<ConnectionContract> requestInteractor,
                                       Provider<SettingsContract> presentationInteractor,
                                       Provider<AuthContract> repository,
                                       Provider<ServerListContract> clock) {
        // The flag is always true, so none of the five checks below ever throws. A null module or
        // provider is stored and fails only when get() runs.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && requestInteractor == null) {
            throw new AssertionError();
        }
        this.requestInteractor = requestInteractor;
        if (!assertionsDisabled && presentationInteractor == null) {
            throw new AssertionError();
        }
        this.presentationInteractor = presentationInteractor;
        if (!assertionsDisabled && repository == null) {
            throw new AssertionError();
        }
        this.repository = repository;
        if (!assertionsDisabled && clock == null) {
            throw new AssertionError();
        }
        this.clock = clock;
    }

    @Override
    public BootContract get() {
        // All four providers are resolved on every get(), left to right in this order. A null from
        // the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideBootPresenter(requestInteractor.get(), presentationInteractor.get(), repository.get(), clock.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BootContract> create(BootReceiverModule module,
                                               Provider<ConnectionContract> requestInteractor,
                                               Provider<SettingsContract> presentationInteractor,
                                               Provider<AuthContract> repository,
                                               Provider<ServerListContract> clock) {
        return new BootReceiverProviderFactory(module, requestInteractor, presentationInteractor, repository, clock);
    }
}
