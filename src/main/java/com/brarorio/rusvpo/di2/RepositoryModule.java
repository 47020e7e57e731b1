package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.auth.AuthPresenter;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presenter.servers.ServerPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {
    /**
     * Provide repository
     *
     * @param dataSource        data source
     * @param accountRepository account repository
     * @return repository
     */
    @Provides
    public final AuthContract provideRepository(AuthRepository dataSource,
                                                AccountRepository accountRepository) {
        // The use case is built by a direct call, not injected, so every AuthContract gets its own
        // ServerContract over the same AccountRepository.
        return new AuthPresenter(dataSource, provideUseCase(accountRepository));
    }

    /**
     * Provide use case
     *
     * @param accountRepository account repository
     * @return use case
     */
    private ServerContract provideUseCase(AccountRepository accountRepository) {
        return new ServerPresenter(accountRepository, null, null, null);
    }
}
