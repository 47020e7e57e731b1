/*
 * Hosts the VPN permission screen: it builds its layout in code, gets the helper and presenter by
 * injection, and turns button clicks, the permission result for request code 2 and the toolbar
 * home button into presenter calls. The presenter answers through the RequestVpnView methods,
 * which this activity passes on to the permission helper or to its own setResult and finish calls.
 */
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

public class RequestVpnActivity  extends AppCompatActivity implements RequestVpnView {

    VpnPermissionHelper permissionHelper;

    RequestVpnPresenter presenter;

    private RequestVpnLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new RequestVpnLayout(this);
        setContentView(layout);
        setupToolbar();

        // The helper and the presenter stay null until this injection, so it must come before
        // attach and bindClickListeners.
        ComponentProvider.getVpnComponent().inject(this);

        permissionHelper.attach(this);
        // Attaching the presenter calls requestPermission on the helper, so the helper is
        // attached first.
        presenter.attachView(this);

        // By this point attachView may already have run the whole grant path synchronously, when
        // permissionHelper.requestPermission returned false and requestPermission called
        // onActivityResult itself.
        bindClickListeners();
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        // Needs layout to exist, since the toolbar comes from it; after this call the
        // getSupportActionBar calls below act on the toolbar's bar.
        setSupportActionBar(layout.getToolbar());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    private void bindClickListeners() {
        layout.setCheckPermissionClickListener(v -> presenter.onCheckPermissionClicked());
        layout.setOpenSettingsClickListener(v -> presenter.onOpenSettingsClicked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the VPN permission request
        if (requestCode == 2) {
            // Any result other than RESULT_OK, including a cancelled dialog, is handled as a
            // denial.
            if (resultCode == RESULT_OK) {
                presenter.onPermissionGranted();
            } else {
                presenter.onPermissionDenied();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (presenter != null) {
                presenter.onHomeSelected();
            }
            // The home event is consumed even after onDestroy has cleared presenter.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showConnecting() {
        // Reached from onPermissionGranted after the presenter has already called reconnect.
        permissionHelper.finishWithSuccess();
    }

    @Override
    public void requestPermission() {
        // Already granted: go on as when the consent screen answers OK.
        if (!permissionHelper.requestPermission())
            onActivityResult(2, RESULT_OK, null);
    }

    @Override
    public void openSettings() {
        permissionHelper.openVpnSettings();
    }

    @Override
    public void finishWithResult() {

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        layout = null;
        // The null checks cover an onCreate that stopped before injection set these fields.
        if (presenter!=null) presenter.detachView();
        presenter = null;
        if (permissionHelper!=null) permissionHelper.detach();
        permissionHelper = null;
    }
}
