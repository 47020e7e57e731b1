/*
 * Hosts the About screen. It builds an AboutLayout in code, gets its navigator and presenter by
 * injection once the view exists, and forwards each click to the presenter, which answers through
 * the AboutView methods here. logDialog holds the open logging dialog between showLoggingDialog
 * and its dismissal. onDestroyView closes that dialog, detaches the presenter and drops every
 * reference the fragment set up.
 */
package com.brarorio.rusvpo.presentation.about.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.about.presenter.ScreenModel;
import com.brarorio.rusvpo.presentation.about.view.dialog.LoggingDialogView;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.htc.htc600.htc600for4pda.DeviceID;

public class AboutFragment extends Fragment implements AboutView{

    /**
     * Package-private so AboutFragmentMembersInjector, in the same package, can assign it
     * directly; it stays null until onViewCreated injects.
     */
    MainNavigator mainNavigator;

    /**
     * Set by injection the same way; attachView ties it to this fragment, and onDestroyView
     * detaches and clears it.
     */
    ScreenModel aboutPresenter;

    private AboutLayout layout;
    private AlertDialog logDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layout = new AboutLayout(getContext());
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come first: aboutPresenter is null until it runs, and the attach on the
        // next line would fail without it.
        ComponentProvider.getAboutComponent().inject(this);
        aboutPresenter.attachView(this);

        // Listeners are bound after attachView, so the presenter already holds this view when the
        // first click arrives.
        bindClickListeners();
    }

    private void bindClickListeners() {
        layout.setOnToolbarNavIconClickListener(view -> aboutPresenter.onNavigateBack());
        layout.setOnPrivacyButtonClickListener(view -> aboutPresenter.onPrivacyClick());
        layout.setOnTermsButtonClickListener(view -> aboutPresenter.onTermsClick());
        layout.setOnSubscriptionsButtonClickListener(view -> aboutPresenter.onSubscriptionsClick());
        layout.setHiddenClickListener(view -> aboutPresenter.onHiddenClick());
    }

    @Override
    public void openPrivacy() {
        mainNavigator.showPrivacyPage();
    }

    @Override
    public void openTerms() {
        mainNavigator.showTermsPage();
    }

    @Override
    public void openSubscriptions() {
        mainNavigator.showStore(null);
    }

    @Override
    public void showLoggingDialog(boolean enabled) {
        LoggingDialogView dialogView = new LoggingDialogView(getContext());
        String deviceId = DeviceID.generateId();
        dialogView.setDeviceId(deviceId);
        // The switch state is set before its listener, so this initial value is not reported back
        // to the presenter as a toggle.
        dialogView.setLoggingEnable(enabled);
        dialogView.setCheckedChangedListener((button, isChecked) -> aboutPresenter.onLoggingToggled(isChecked));
        dialogView.setPositiveClickListener(view -> aboutPresenter.onCopyClick(deviceId));
        dialogView.setNegativeClickListener(view -> aboutPresenter.onCancelClick());
        // Not cancelable, so back presses and outside taps leave it open; it closes through COPY
        // or CANCEL, which both end in dismissDialog, or in onDestroyView.
        logDialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setCancelable(false)
                .show();
    }

    @Override
    public void copyToClipboard(String deviceId) {
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The device id serves as both the clip label and its text.
        ClipData clip = ClipData.newPlainText(deviceId, deviceId);
        manager.setPrimaryClip(clip);
    }

    @Override
    public void navigateBack() {
        mainNavigator.goBack();
    }

    @Override
    public void dismissDialog() {
        // Needs a dialog from showLoggingDialog; clearing the field tells onDestroyView there is
        // nothing left to close.
        logDialog.dismiss();
        logDialog = null;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(logDialog!= null) logDialog.dismiss();
        logDialog = null;
        layout = null;
        // Detaching also makes the presenter release its logging settings.
        if(aboutPresenter!=null) aboutPresenter.detachView();
        aboutPresenter = null;
        mainNavigator = null;
    }
}
