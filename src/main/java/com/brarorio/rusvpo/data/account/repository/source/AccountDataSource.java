/*
 * Common contract for the local and remote account sources; each source implements only the
 * operations it supports and leaves the others as empty bodies.
 */
package com.brarorio.rusvpo.data.account.repository.source;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;

/**
 * Интерфейс репозитория пользователя
 */

public interface AccountDataSource {

    void saveAccount(Account account);

    void loadAccount(ResultCallback<Account> callback);

    void loadIpInfo(ResultCallback<GeoLocation> callback, boolean afterConnect);

    void validateToken(String token, ResultCallback<Boolean> callback);

    void logout(boolean temporary);
}
