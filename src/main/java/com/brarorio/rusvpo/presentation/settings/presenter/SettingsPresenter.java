/*
 * Declares the callbacks a settings screen forwards to its presenter: back navigation, toggling
 * two switches, and choosing between two preferred-server options.
 */
package com.brarorio.rusvpo.presentation.settings.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.settings.view.SettingsView;

public interface SettingsPresenter extends Presenter<SettingsView> {

    void onToolbarNavIconClicked();

    void onKillswitchClicked();

    void onAutoconnectClicked();

    void onLastUsedSelected(boolean selected);

    void onRecommendedSelected(boolean selected);
}
