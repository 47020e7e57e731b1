/*
 * Declares the account operations the app calls, each returning its result through a callback
 * rather than a value, plus release inherited from Releasable.
 */
package com.brarorio.rusvpo.data.account.repository;

import com.brarorio.rusvpo.data.Releasable;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;

/**
 * Интерфейс репозитория пользователя
 */

public interface AccountRepository extends Releasable {

    void loadAccount(ResultCallback<Account> callback);

    void validateToken(String token, ResultCallback<Boolean> callback);

    void loadIpInfo(ResultCallback<GeoLocation> callback, boolean afterConnection);

    /**
     * The temporary flag is passed through to the sources, which decide what each kind of logout
     * keeps.
     */
    void logout(boolean temporary);
}
