/*
 * Presenter contract for the VPN permission screen: the activity forwards its button clicks,
 * permission result and home selection here.
 */
package com.brarorio.rusvpo.presentation.vpn.request.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnView;

public interface RequestVpnPresenter extends Presenter<RequestVpnView> {

    void onCheckPermissionClicked();

    void onOpenSettingsClicked();

    void onPermissionGranted();

    void onPermissionDenied();

    void onHomeSelected();
}
