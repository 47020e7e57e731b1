package com.brarorio.rusvpo.presentation.vpn.request.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpo.presentation.vpn.request.presenter.RequestVpnPresenter;

/**
 * Permission request screen. Most view callbacks are forwarded to VpnPermissionHelper.
 */
public class RequestVpnActivity  extends AppCompatActivity implements RequestVpnView {

    VpnPermissionHelper vpnPresenter;

    RequestVpnPresenter requestPresenter;

    private RequestVpnLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new RequestVpnLayout(this);
        setContentView(layout);
        setupToolbar();

        // Both presenters stay null until this injection, so it must come before attach and
        // bindClickListeners.
        ComponentProvider.getVpnComponent().inject(this);

        vpnPresenter.attach(this);
        // Attaching the request presenter calls requestPermission on the helper, so the helper is
        // attached first.
        requestPresenter.attachView(this);

        bindClickListeners();
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        setSupportActionBar(layout.getToolbar());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    private void bindClickListeners() {
        layout.setCheckPermissionClickListener(v -> requestPresenter.onCheckPermissionClicked());
        layout.setOpenSettingsClickListener(v -> requestPresenter.onOpenSettingsClicked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the VPN permission request
        if (requestCode == 2) {
            // Any other result code, including a cancel, is treated as denied.
            if (resultCode == RESULT_OK) {
                requestPresenter.onPermissionGranted();
            } else {
                requestPresenter.onPermissionDenied();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Guarded because onDestroy clears the presenter.
            if (requestPresenter != null) {
                requestPresenter.onHomeSelected();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showConnecting() {
        vpnPresenter.finishWithSuccess();
    }

    @Override
    public void requestPermission() {
        // Already granted: go on as when the consent screen answers OK.
        if (!vpnPresenter.requestPermission())
            onActivityResult(2, RESULT_OK, null);
    }

    @Override
    public void openSettings() {
        vpnPresenter.openVpnSettings();
    }

    @Override
    public void finishWithResult() {

        // Reports RESULT_OK whether or not permission was granted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {

        // The null checks let this run even when onCreate stopped before injection.
        super.onDestroy();
        layout = null;
        if (requestPresenter!=null) requestPresenter.detachView();
        requestPresenter = null;
        if (vpnPresenter!=null) vpnPresenter.detach();
        vpnPresenter = null;
    }
}
