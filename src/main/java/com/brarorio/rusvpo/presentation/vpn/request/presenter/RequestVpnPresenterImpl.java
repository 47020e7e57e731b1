/*
 * Drives the VPN permission screen. Attaching a view starts a permission request. A grant
 * reconnects through the connection and then tells the view to show connecting. A denial resets
 * the connection.
 */
package com.brarorio.rusvpo.presentation.vpn.request.presenter;

import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnView;

public class RequestVpnPresenterImpl implements RequestVpnPresenter {

    private ConnectionContract connection;
    private RequestVpnView view;

    public RequestVpnPresenterImpl(ConnectionContract connection) {
        this.connection = connection;
    }

    @Override
    public void attachView(RequestVpnView view) {
        this.view = view;
        // A null view throws here, because attaching asks for permission at once.
        this.view.requestPermission();
    }

    @Override
    public void onCheckPermissionClicked() {
        view.requestPermission();
    }

    @Override
    public void onOpenSettingsClicked() {
        view.openSettings();
    }

    @Override
    public void onPermissionGranted() {
        connection.reconnect();
        view.showConnecting();
    }

    @Override
    public void onPermissionDenied() {
        connection.reset();
    }

    @Override
    public void onHomeSelected() {
        view.finishWithResult();
    }

    @Override
    public void detachView() {

        // Both fields are cleared, so any callback after detachView throws NullPointerException.
        this.view = null;
        this.connection = null;
    }
}
