package com.brarorio.rusvpo.data.auth;

import com.brarorio.rusvpo.data.Releasable;
import com.brarorio.rusvpo.data.ResultCallback;

/**
 * Signs the user in and keeps the session token, in memory and in the database.
 */
public interface AuthRepository extends Releasable {

    /** Delivers true for a registered e-mail, false for a new one, null on an error. */
    void checkEmail(String email, ResultCallback<Boolean> callback);

    /**
     * Registers the e-mail and delivers the new token, or null on an error. With attach set, the
     * e-mail goes to the current anonymous account.
     */
    void submitEmail(String email, boolean attach, ResultCallback<String> callback);

    /** Delivers the new token, or null when the API refuses the e-mail or password. */
    void loginByEmail(String email, String password, ResultCallback<String> callback);

    /** The token in memory; null until one is issued or fetched. */
    String getToken();

    /** Loads the stored token into memory and delivers it, null when none is stored. */
    void fetchToken(ResultCallback<String> callback);

    /**
     * Registers this device as an anonymous account. Delivers 3 once it is registered and its
     * token stored, 0 when registration failed; never null.
     */
    void registerDevice(ResultCallback<Integer> callback, int status);

    /** Drops the token from memory; the stored one stays until the account data is cleared. */
    void reset();
}
