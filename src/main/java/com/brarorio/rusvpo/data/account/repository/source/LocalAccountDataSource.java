/*
 * Reads, writes and clears the account cached in the local ORMLite store. Each database step runs
 * as a BackgroundTask through the prefs store's execute and reports back through a callback.
 * loadIpInfo and validateToken do nothing, so their callbacks are never called.
 */
package com.brarorio.rusvpo.data.account.repository.source;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.data.utils.BackgroundTask;
import com.brarorio.rusvpo.utils.Logger;

import java.util.List;

class LocalAccountDataSource implements AccountDataSource {

    @Override
    public void loadIpInfo(ResultCallback<GeoLocation> callback, boolean afterConnect) {
        // Not implemented
    }

    @Override
    public void loadAccount(final ResultCallback<Account> callback) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
            @Override
            public Object compute() throws Throwable {
                // All account rows are fetched, but only the first row is handed on.
                return VpnApplication.getInstance().getLocalStore().getDao(Account.class).queryForAll();
            }
        }, result -> {
            // Anything that is not a non-empty list, such as an empty table, yields null. The
            // callback is not null-checked, so callers must pass one.
            if (result instanceof List && !((List) result).isEmpty()) {
                callback.onResult((Account) ((List) result).get(0));
            }
            else {
                callback.onResult(null);
            }
        });
    }

    @Override
    public void validateToken(String token, ResultCallback<Boolean> callback) {
        // Not implemented
    }

    @Override
    public void saveAccount(final Account account) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
            @Override
            public Object compute() throws Throwable {
                // createOrUpdate keys on email, so saving the same user again overwrites that row.
                // The null second argument means nothing is notified when the save finishes.
                return VpnApplication
                        .getInstance()
                        .getLocalStore()
                        .getDao(Account.class)
                        .createOrUpdate(account);
            }
        }, null);
    }

    @Override
    public void logout(boolean temporary) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
            @Override
            public Object compute() throws Throwable {

                // A temporary logout keeps the stored tokens and clears only the account; a full
                // logout wipes both tables.
                if(!temporary) {
                    VpnApplication
                            .getInstance()
                            .getLocalStore()
                            .getDao(TokenEntity.class)
                            .deleteBuilder().delete();
                }

                VpnApplication
                        .getInstance()
                        .getLocalStore()
                        .getDao(Account.class)
                        .deleteBuilder().delete();

                return null;
            }
        }, result -> Logger.info("Logged out: account data has been cleared"));
    }
}
