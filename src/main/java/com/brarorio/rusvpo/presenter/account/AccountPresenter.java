package com.brarorio.rusvpo.presenter.account;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;

/**
 * sendReferrer hands the call to the repository; release drops the repository without releasing
 * it.
 */
public class AccountPresenter implements AccountContract {

    private ReferrerRepository referrerRepository;

    public AccountPresenter(ReferrerRepository referrerRepository) {
        this.referrerRepository = referrerRepository;
    }

    @Override
    public void sendReferrer() {
        referrerRepository.sendReferrer();
    }

    @Override
    public void release() {
        referrerRepository = null;
    }
}
