/*
 * Routes sign-in requests to AuthRepository by the shape of the input and turns its string replies
 * into callback outcomes. login takes an email-only path (checkEmail, then submitEmail) or a
 * password path through validateLogin. getLoginStatus answers from the cached token, or fetches
 * one and confirms it with the session store. release() drops the repository, and the asynchronous
 * callbacks check for that before using it again.
 */
package com.brarorio.rusvpo.auth;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.StringUtils;

/**
 * Реализация AuthContract.java, которая использует AuthRepository.java
 **/
public class AuthPresenter implements AuthContract {
    private AuthRepository repository;
    private ServerContract sessionStore;

    public AuthPresenter(AuthRepository userRepository, ServerContract sessionStore) {
        this.sessionStore = sessionStore;
        this.repository = userRepository;
    }

    @Override
    public void login(String email, String pass, boolean updates, AuthCallback callback) {
        // A valid email with an empty password takes the email-only path. The same email with a
        // password is validated against the repository, and anything else, such as an empty or
        // malformed email, fails at once.
        if (!StringUtils.isEmpty(email) && StringUtils.isEmail(email) && StringUtils.isEmpty(pass)) {
            loginWithSession(email, updates, callback);
        } else if (!StringUtils.isEmpty(email) && StringUtils.isEmail(email) && !StringUtils.isEmpty(pass)) {
            validateLogin(email, pass, isLoggedIn -> {
                // A null result is treated like false, so it also reports failure.
                if (isLoggedIn != null && isLoggedIn) {
                    if (callback != null) callback.onSuccess();
                } else if (callback != null) {
                    callback.onFailure();
                }
            });
        } else {
            if (callback != null) callback.onFailure();
        }
    }

    /**
     * Email-only login: an address not yet registered is submitted and succeeds on a non-empty
     * reply; a registered one reports pending; a null check result fails.
     */
    private void loginWithSession(String email, boolean updates, AuthCallback callback) {
        if (repository != null) {
            repository.checkEmail(email, isRegistered -> {
                if (isRegistered != null) {
                    // Only an address that the check reports as unregistered is submitted, and
                    // updates is passed along with it.
                    if (!isRegistered) {
                        // Checked again because release() may have run while checkEmail was
                        // pending; if it did, no callback is invoked at all.
                        if (repository != null)
                            repository.submitEmail(email, updates,
                                    s -> {
                                        // A non-empty reply counts as success; otherwise failure
                                        // is reported.
                                        if (!StringUtils.isEmpty(s)) {
                                            if (callback != null) callback.onSuccess();
                                        } else if (callback != null) {
                                            callback.onFailure();
                                        }
                                    });
                    } else {
                        if (callback != null) callback.onPending();
                    }
                } else {
                    if (callback != null) callback.onFailure();
                }
            });
        } else {
            if (callback != null) callback.onFailure();
        }

    }

    @Override
    public void validateLogin(String email, String pass, ResultCallback<Boolean> callback) {
        // The input is checked here too because validateLogin is public. A released repository, a
        // bad email or an empty password gives false without any repository call.
        if (repository != null && !StringUtils.isEmpty(email) && StringUtils.isEmail(email) &&
                !StringUtils.isEmpty(pass)) {
            repository.loginByEmail(email, pass,
                    s -> {
                        // The content of the reply is not inspected: any non-empty string means
                        // true.
                        if (!StringUtils.isEmpty(s)) {
                            if (callback != null) callback.onResult(true);
                        } else if (callback != null) {
                            callback.onResult(false);
                        }
                    });
        } else {
            if (callback != null) callback.onResult(false);
        }
    }

    // Статус входа: 2 — пользователь авторизован, 1 — нет
    @Override
    public void getLoginStatus(ResultCallback<Integer> callback) {
        if (repository != null) {
            if (StringUtils.isEmpty(repository.getToken())) {
                // No cached token: fetch one, then re-read the cache to see whether the fetch
                // stored a token. A release() while the fetch runs gives 1.
                repository.fetchToken(s -> {
                    if (callback != null) {
                        Logger.debug("isUserLoggedIn: y/n (loading from local db)");
                        if (repository != null && !StringUtils.isEmpty(repository.getToken()))
                            sessionStore.validateToken(s, valid -> {
                                if (callback != null)
                                    callback.onResult(valid ? 2 : 1);
                            });
                        else
                            callback.onResult(1);
                    }
                });
            } else {
                // A cached non-empty token counts as logged in without asking the session store.
                if (callback != null) {
                    Logger.debug("isUserLoggedIn: yes (session token in memory cache)");
                    callback.onResult(2);
                }
            }
        } else {
            if (callback != null) {
                Logger.debug("isUserLoggedIn: no (null repository)");
                callback.onResult(1);
            }
        }
    }

    @Override
    public void registerDevice(ResultCallback<Integer> callback, int status) {
        // repository is used directly here, so this method and logout must run before release().
        repository.registerDevice(callback, status);
    }

    @Override
    public void logout() {
        repository.reset();
    }

    @Override
    public void release() {
        // Only the repository is dropped and sessionStore stays set. After this, login reports
        // failure, validateLogin gives false and getLoginStatus gives 1.
        repository = null;
    }


}
