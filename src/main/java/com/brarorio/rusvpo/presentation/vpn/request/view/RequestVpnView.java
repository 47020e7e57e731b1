/*
 * Calls the VPN permission presenter makes on its screen.
 */
package com.brarorio.rusvpo.presentation.vpn.request.view;

public interface RequestVpnView {

    void requestPermission();

    void openSettings();

    void finishWithResult();

    void showConnecting();
}
