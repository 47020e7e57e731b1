/*
 * Declares the auth operations: a login that reports through AuthCallback, credential validation,
 * a numeric login status, logout and device registration.
 */
package com.brarorio.rusvpo.auth;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.presenter.BasePresenter;

public interface AuthContract extends BasePresenter {

    void login(String email, String pass, boolean updates, AuthCallback callback);

    void validateLogin(String email, String pass, ResultCallback<Boolean> callback);

    void getLoginStatus(ResultCallback<Integer> callback);

    void logout();

    void registerDevice(ResultCallback<Integer> callback, int status);
}
