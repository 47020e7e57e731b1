/*
 * Builds a BootContract for the dependency graph by resolving four collaborator providers and
 * passing them to BootReceiverModule.provideBootPresenter, which returns a new BootPresenter. The
 * constructor only stores the module and the providers, and no dependency is fetched until get().
 * Each get() resolves every provider again and calls the module again, and a null result becomes a
 * NullPointerException.
 */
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
 * Supplies BootContract from one provider per BootPresenter collaborator, named as in the module.
 */
public final class BootReceiverProviderFactory implements Factory<BootContract> {
    /**
     * Set to true in the static block, so every constructor check below short-circuits and never
     * throws.
     */
    private static final boolean assertionsDisabled;

    private final BootReceiverModule module;
    private final Provider<ConnectionContract> connection;
    private final Provider<SettingsContract> settings;
    private final Provider<AuthContract> auth;
    private final Provider<ServerListContract> serverList;

    static {
        assertionsDisabled = true;
    }

    public BootReceiverProviderFactory(BootReceiverModule module,
                                       Provider<ConnectionContract> connection,
                                       Provider<SettingsContract> settings,
                                       Provider<AuthContract> auth,
                                       Provider<ServerListContract> serverList) {
        // Because the flag is true, a null module or provider is stored as is and only fails
        // later, as a NullPointerException inside get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && connection == null) {
            throw new AssertionError();
        }
        this.connection = connection;
        if (!assertionsDisabled && settings == null) {
            throw new AssertionError();
        }
        this.settings = settings;
        if (!assertionsDisabled && auth == null) {
            throw new AssertionError();
        }
        this.auth = auth;
        if (!assertionsDisabled && serverList == null) {
            throw new AssertionError();
        }
        this.serverList = serverList;
    }

    @Override
    public BootContract get() {
        // Providers are resolved in argument order: connection, settings, auth, then serverList.
        // An exception from any of them ends get() before the module runs.
        return Preconditions.checkNotNull(module.provideBootPresenter(connection.get(), settings.get(), auth.get(), serverList.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that returns a plain new instance, with the same null handling as the
     * constructor.
     */
    public static Factory<BootContract> create(BootReceiverModule module,
                                               Provider<ConnectionContract> connection,
                                               Provider<SettingsContract> settings,
                                               Provider<AuthContract> auth,
                                               Provider<ServerListContract> serverList) {
        return new BootReceiverProviderFactory(module, connection, settings, auth, serverList);
    }
}
