/*
 * Builds an AuthContract for the dependency graph from an AuthRepository provider and an
 * AccountRepository provider. get() resolves both and hands them to
 * RepositoryModule.provideRepository. That method constructs an AuthPresenter from the
 * AuthRepository and a ServerPresenter built on the AccountRepository.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.auth.AuthContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryProviderFactory implements Factory<AuthContract> {
    private static final boolean assertionsDisabled;

    private final RepositoryModule module;
    /**
     * Supplies the AuthRepository, which is the first provideRepository argument.
     */
    private final Provider<AuthRepository> dataSourceProvider;
    /**
     * Supplies the AccountRepository, which is the second provideRepository argument.
     */
    private final Provider<AccountRepository> configProvider;

    static {
        assertionsDisabled = true;
    }

    public RepositoryProviderFactory(RepositoryModule module, Provider<AuthRepository> dataSourceProvider, Provider<AccountRepository> configProvider) {
        // The flag is always true, so none of these three checks throws, and a null provider only
        // fails inside get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && dataSourceProvider == null) {
            throw new AssertionError();
        }
        this.dataSourceProvider = dataSourceProvider;
        if (!assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
    }

    @Override
    public AuthContract get() {
        // dataSourceProvider is resolved before configProvider. Each call makes the module build
        // new presenters, so callers get distinct instances.
        return Preconditions.checkNotNull(module.provideRepository(dataSourceProvider.get(), configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthContract> create(RepositoryModule module, Provider<AuthRepository> dataSourceProvider, Provider<AccountRepository> configProvider) {
        return new RepositoryProviderFactory(module, dataSourceProvider, configProvider);
    }
}
