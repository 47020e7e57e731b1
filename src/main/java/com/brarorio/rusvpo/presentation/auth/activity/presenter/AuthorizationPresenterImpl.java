/*
 * Drives the two-step authorization screen. A submit in the email-only step calls the interactor's
 * login with the screen's fake-flow flag. A pending result moves the screen to the password step,
 * where the next submit validates email and password together. Each outcome arrives through a
 * callback that stops progress and then either reports success or shows the error dialog. The view
 * is held from attachView until detachView, and interactor work is skipped whenever the view or
 * the interactor is gone.
 */
package com.brarorio.rusvpo.presentation.auth.activity.presenter;

import com.brarorio.rusvpo.auth.AuthCallback;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivityView;

public class AuthorizationPresenterImpl implements AuthorizationPresenter {

    /**
     * Set to null by detachView after release, so later submits return before touching it.
     */
    private AuthContract interactor;

    private AuthorizationActivityView view;


    public AuthorizationPresenterImpl(AuthContract interactor) {
        this.interactor = interactor;
    }

    @Override
    public void attachView(AuthorizationActivityView view){
        this.view = view;
    }


    @Override
    public void submit(boolean signInMode) {
        view.hideKeyboard();
        if(signInMode) {
            signIn();
        } else {
            signUp();
        }
    }

    private void signIn() {
        if (interactor == null || view == null) return;
        view.showProgress(true);
        // The Boolean result may be null; only Boolean.TRUE counts as success, so null or false
        // ends in the error dialog.
        interactor.validateLogin(view.getEmail(), view.getPassword(), success -> {
            if(success != null && success){
                // The view may have been cleared by detachView before the callback runs, so each
                // branch checks it again.
                if (view != null) {
                    view.showProgress(false);
                    view.onAuthSuccess();
                }
            } else {
                if (view != null) {
                    view.showProgress(false);
                    view.showSignUpError(true);
                }
            }
        });
    }

    private void signUp() {
        if (interactor == null || view == null) return;
        view.showProgress(true);

        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showProgress(false);
                    view.onAuthSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showProgress(false);
                    view.showSignUpError(true);
                }
            }

            @Override
            public void onPending() {
                // On a pending result the screen switches to the password step with the password
                // field focused, and the keyboard is toggled so the user can type.
                if (view != null) {
                    view.showProgress(false);
                    view.showSignInMode();
                    view.toggleKeyboard();
                }
            }
        };

        // The fake-flow flag comes from the launching intent and is passed through unchanged.
        interactor.login(view.getEmail(), view.getPassword(), view.isFakeFlow(), callback);
    }


    @Override
    public void contactSupport() {
        if(view != null) {
            view.openSupportEmail();
        }
    }

    @Override
    public void onModeChanged(boolean signInMode) {
        // Back and toolbar navigation both land here. From the password step (true) the screen
        // returns to the email-only step, and from the email-only step (false) it closes.
        if(view == null) return;
        if (signInMode) {
            view.showSignUpMode();
        } else {
            view.closeScreen();
        }
    }
    /**
     * Drops the view and releases the interactor, which keeps the session; the activity calls this
     * from onDestroy, and afterwards the guarded methods do nothing.
     */
    @Override
    public void detachView(){
        view = null;
        if (interactor != null) {
            interactor.release();
        }
        interactor = null;
    }
}
