package com.brarorio.rusvpo.presenter.account;

import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * One action, sendReferrer, plus release from BasePresenter.
 */
public interface AccountContract extends BasePresenter {

    void sendReferrer();
}
