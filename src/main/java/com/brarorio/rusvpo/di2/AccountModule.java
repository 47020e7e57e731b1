/*
 * Holds one factory method that wraps a ReferrerRepository in a new AccountPresenter and returns
 * it as an AccountContract.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.presenter.account.AccountContract;
import com.brarorio.rusvpo.presenter.account.AccountPresenter;

public class AccountModule {

    /**
     * Each call returns a new AccountPresenter over the given ReferrerRepository.
     */
    public AccountContract provideAccountPresenter(ReferrerRepository repository) {
        return new AccountPresenter(repository);
    }


}
