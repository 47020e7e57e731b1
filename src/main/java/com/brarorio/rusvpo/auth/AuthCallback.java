package com.brarorio.rusvpo.auth;

// Контракт авторизации
public interface AuthCallback {
    void onSuccess();
    /**
     * Reported when the email check says the address is already registered.
     */
    void onPending();
    void onFailure();
}
