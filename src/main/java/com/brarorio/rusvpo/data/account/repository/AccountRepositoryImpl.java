/*
 * Combines the local and remote account sources. loadAccount reads the cached copy first, then
 * fetches the remote one and caches it. Token checks and IP lookups go only to the remote source,
 * and logout clears both.
 */
package com.brarorio.rusvpo.data.account.repository;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.account.repository.source.DataSourceFactory;

public class AccountRepositoryImpl implements AccountRepository {

    @Override
    public void loadAccount(final ResultCallback<Account> callback) {

        // The callback can fire twice: once with the cached account as soon as it is read, and
        // again after the remote reply.
        DataSourceFactory.local().loadAccount(new ResultCallback<Account>() {
            @Override
            public void onResult(Account localResult) {

                if (localResult != null && callback != null) {
                    callback.onResult(localResult);
                }

                // The remote request starts only after the local read has answered, so each call
                // does one local read followed by one remote fetch.
                DataSourceFactory.remote().loadAccount(new ResultCallback<Account>() {

                    @Override
                    public void onResult(Account remoteResult) {

                        // A remote account is stored and delivered even if a local copy was
                        // already sent. Without one, the local copy is sent again, or null if
                        // there is none.
                        if (localResult == null && remoteResult == null) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                        else if (localResult != null && remoteResult == null) {
                            if (callback != null) {
                                callback.onResult(localResult);
                            }
                        }
                        else if (remoteResult != null) {
                            DataSourceFactory.local().saveAccount(remoteResult);

                            if (callback != null) {
                                callback.onResult(remoteResult);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void validateToken(String token, ResultCallback<Boolean> callback) {
        DataSourceFactory.remote().validateToken(token, callback);
    }

    @Override
    public void loadIpInfo(ResultCallback<GeoLocation> callback, boolean afterConnect) {
        DataSourceFactory.remote().loadIpInfo(callback, afterConnect);
    }

    @Override
    public void logout(boolean temporary) {
        // The remote logout is started right after the local clearing is issued, without waiting
        // for it to finish.
        DataSourceFactory.local().logout(temporary);
        DataSourceFactory.remote().logout(temporary);
    }

    @Override
    public void release() {
    }
}
