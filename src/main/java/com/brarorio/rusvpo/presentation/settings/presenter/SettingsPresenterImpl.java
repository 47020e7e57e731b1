package com.brarorio.rusvpo.presentation.settings.presenter;

import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presentation.settings.view.SettingsView;

public class SettingsPresenterImpl implements SettingsPresenter {

    private SettingsContract interactor;

    private SettingsView view;

    public SettingsPresenterImpl(SettingsContract interactor) {
        this.interactor = interactor;
    }

    @Override
    public void attachView(SettingsView view) {
        // Pushes the interactor's current values to the view, so the screen shows stored state
        // before any listener is bound.
        this.view = view;

        // setting current values for views
        this.view.setKillswitchValue(interactor.isKillSwitchEnabled());
        this.view.setAutoconnectValue(interactor.isAutoConnectEnabled());
        this.view.setPreferredServer(interactor.getPreferredServer());
    }

    @Override
    public void onToolbarNavIconClicked() {
        this.view.goBack();
    }

    @Override
    public void onKillswitchClicked() {
        // toggle value in interactor
        boolean value = interactor.toggleKillSwitch();
        // pass new value to view
        this.view.setKillswitchValue(value);
    }

    @Override
    public void onAutoconnectClicked() {
        // toggle value in interactor
        boolean value = interactor.toggleAutoConnect();
        // pass new value to view
        this.view.setAutoconnectValue(value);
    }

    @Override
    public void onLastUsedSelected(boolean selected) {
        // 0 selects the last-used option; SettingsLayout treats 0 as last used and any other value
        // as recommended.
        applyPreferredServer(selected, 0);
    }

    /**
     * Does nothing when selected is false, so tapping an already checked option never calls
     * setPreferredServer. The view shows the value setPreferredServer returns, not the one
     * requested.
     */
    private void applyPreferredServer(boolean selected, int value) {
        // if state of button really changed, then we need change application value
        if (selected) {
            // set new value
            int newServer = interactor.setPreferredServer(value);
            // apply new value to view
            this.view.setPreferredServer(newServer);
        }
    }

    @Override
    public void onRecommendedSelected(boolean selected) {
        applyPreferredServer(selected, 1);
    }

    @Override
    public void detachView() {
        // After this the interactor and view are null, so no click handler may reach this
        // presenter again.
        if (interactor != null) interactor.release();
        interactor = null;
        view = null;
    }
}
