/*
 * Declares the settings screen's actions: loading the account, logging out with a temporary flag,
 * and connecting with a result callback.
 */
package com.brarorio.rusvpo.presenter.settings;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.presenter.BasePresenter;

public interface SettingsContract extends BasePresenter {

    void loadAccount(ResultCallback<Account> accountCallback);

    void logout(boolean temporary);

    void connect(ResultCallback<Object> newData);
}
