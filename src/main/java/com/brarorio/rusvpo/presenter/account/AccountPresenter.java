package com.brarorio.rusvpo.presenter.account;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;

/**
 * refreshAccount only sends the referrer; release drops the repository without releasing it.
 */
public class AccountPresenter implements AccountContract {

    private ReferrerRepository accountRepository;

    public AccountPresenter(ReferrerRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    public void refreshAccount() {
        accountRepository.sendReferrer();
    }

    @Override
    public void release() {
        accountRepository = null;
    }
}
