/*
 * Hosts the settings screen. It builds a SettingsLayout in code, gets its presenter and navigator
 * injected, relays row taps to the presenter, and receives values back through the SettingsView
 * methods. The order matters: onCreateView creates the layout and injects, then onViewCreated
 * attaches the presenter, which at once writes the current values into the layout, and only then
 * are listeners bound. onDestroyView detaches the presenter and clears all three references, so a
 * recreated view is injected again.
 */
package com.brarorio.rusvpo.presentation.settings.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.settings.presenter.SettingsPresenter;

public class SettingsFragment extends Fragment implements SettingsView {

    /**
     * Package-private rather than private because SettingsFragment_MembersInjector, in the same
     * package, assigns these fields directly.
     */
    SettingsPresenter presenter;
    MainNavigator mainNavigator;

    private SettingsLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must exist before onViewCreated, because attachView immediately calls setKillswitchValue
        // and the other setters, which all write into this layout.
        layout = new SettingsLayout(getActivity());
        // inject
        ComponentProvider.getSettingsComponent()
                .inject(this);

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);

        bindListeners();
    }

    private void bindListeners() {
        layout.setOnToolbarNavIconClickListener(v -> {
            presenter.onToolbarNavIconClicked();
        });
        layout.setOnKillswitchClickListener(v -> {
            presenter.onKillswitchClicked();
        });
        layout.setOnAutoconnectClickListener(v -> {
            presenter.onAutoconnectClicked();
        });
        layout.setOnLastUsedClickListener(v -> {
            // Passes the negation of the current check state. Tapping "last used" while it is
            // already checked sends false, and SettingsPresenterImpl ignores false. Tapping it
            // while unchecked sends true and applies server 0.
            presenter.onLastUsedSelected(!layout.isLastUsedChecked());
        });
        layout.setOnRecommendedClickListener(v -> {
            presenter.onRecommendedSelected(!layout.isRecommendedChecked());
        });
    }

    @Override
    public void goBack() {
        mainNavigator.goBack();
    }

    @Override
    public void setKillswitchValue(boolean value) {
        layout.setKillswitchValue(value);
    }

    @Override
    public void setAutoconnectValue(boolean value) {
        layout.setAutoconnectValue(value);
    }

    @Override
    public void setPreferredServer(int preferredServer) {
        layout.setPreferredServer(preferredServer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches first so the presenter releases its interactor before the references are
        // dropped.
        if (presenter != null) presenter.detachView();
        presenter = null;
        layout = null;
        mainNavigator = null;
    }
}
