/*
 * Lets a presenter push setting values to the screen and navigate back.
 */
package com.brarorio.rusvpo.presentation.settings.view;

public interface SettingsView {

    void setKillswitchValue(boolean value);

    void setPreferredServer(int preferredServer);

    void setAutoconnectValue(boolean value);

    void goBack();

}
