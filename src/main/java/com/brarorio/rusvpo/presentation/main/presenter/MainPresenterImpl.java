/*
 * Loads the account through the interactor when a view is attached, when connect reports and on
 * refresh, and renders it into the view's header, labels, premium button and fake mode. Most
 * clicks pass straight to the view. Help loads the account again and sends a support e-mail. Login
 * and logout tell the interactor to log out before the view opens authorization. detachView clears
 * the view and then releases and drops the interactor, so calls that use the interactor belong
 * between construction and detachView.
 */
package com.brarorio.rusvpo.presentation.main.presenter;

import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.presentation.main.view.MainView;
import com.brarorio.rusvpo.presenter.settings.SettingsContract;

/**
 * Binds a MainView to a SettingsContract. View calls are guarded by a null check on the view,
 * except in setAuthorizing.
 */
public class MainPresenterImpl implements MainPresenter {

    private SettingsContract interactor;

    private MainView view;
    /**
     * Flips on each non-null account delivered to onHelpClick and starts false. The first delivery
     * sets it true and sends; the second sets it false and returns; the third sends again.
     */
    private boolean toggled = false;

    public MainPresenterImpl(SettingsContract interactor) {
        this.interactor = interactor;
    }

    @Override
    public void attachView(MainView view) {
        this.view = view;

        // Reloads servers each time connect reports. The null check covers a callback that arrives
        // after detachView has cleared the interactor.
        interactor.connect(connected -> {
            if (interactor != null) {
                interactor.loadAccount(this::renderAccount);
            }
        });

        // Also loads at once, so the drawer fills without waiting for connect.
        interactor.loadAccount(this::renderAccount);
    }

    /**
     * A null account leaves the header untouched, but updateNavigation still runs.
     */
    private void renderAccount(Account account) {
        if (view == null)
            return;

        // The premium button is shown exactly when the account is not active.
        if (account != null) {
            view.showAccount(account);
            // Account labels show only for an active account, the opposite of the premium button
            // below.
            view.setAccountLabelsVisible(account.isActive());
            view.setPremiumButtonVisible(!account.isActive());
            view.setFakeMode(account.isFake());
        }

        view.updateNavigation();
    }


    @Override
    public void onTrialChanged(boolean trial) {
        // Only a true flag opens the dialog; false does nothing and closes nothing already shown.
        if (view != null && trial) {
            view.showTrialDialog();
        }
    }

    @Override
    public void refresh() {
        // Unlike the click handlers, this does not check the interactor, so it needs to run before
        // detachView.
        interactor.loadAccount(this::renderAccount);
    }



    @Override
    public void onSettingsClick() {
        if (view != null) {
            view.onSettingsClicked();
        }
    }

    @Override
    public void onHelpClick() {
        if (interactor != null) {
            // The e-mail gets the active flag and address of the account as delivered to this
            // callback, not as it was at click time.
            interactor.loadAccount(account -> {
                // No account anywhere: nothing to send, and the toggle stays as it is.
                if (account == null)
                    return;
                // only every second delivery sends the e-mail
                toggled = !toggled;
                if (!toggled)
                    return;
                if (view != null) {
                    view.sendSupportEmail(account.isActive(), account.getEmail());
                }
            });
        }
    }

    @Override
    public void onAboutClick() {
        if (view != null) {
            view.onAboutClicked();
        }
    }

    @Override
    public void onLoginClick() {
        // True for login and false for logout; both go through setAuthorizing with the same flag
        // for interactor and view.
        setAuthorizing(true);
    }

    /**
     * The flag goes to the navigator as isFake: true waits for a result, false finishes
     * MainActivity.
     */
    private void setAuthorizing(boolean authorizing) {
        // The interactor gets the flag before the view opens the authorization screen.
        interactor.logout(authorizing);
        view.openAuthorizationScreen(authorizing);
    }

    @Override
    public void onLogoutClick() {
        setAuthorizing(false);
    }

    @Override
    public void onPremiumClick() {
        if (view != null) {
            view.toggleDrawer();
            view.showStore();
        }
    }

    @Override
    public void detachView() {
        // The view is cleared before release, so a late render callback returns early.
        view = null;
        if (interactor != null) {
            interactor.release();
        }
        // With the interactor gone, onHelpClick and a late connect callback do nothing from here
        // on.
        interactor = null;
    }
}
