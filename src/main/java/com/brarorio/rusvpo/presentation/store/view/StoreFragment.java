/*
 * Hosts the store screen. It builds a StoreLayout in code, receives its presenter and navigator by
 * injection, and serves as the StoreView the presenter calls back into. Button clicks and the
 * toolbar arrow are forwarded to the presenter, and billing activity results go to it first.
 * Dialog buttons lead back to retry, the error toast or VPN request navigation. Teardown runs in
 * reverse: the presenter is detached, then the references are cleared.
 */
package com.brarorio.rusvpo.presentation.store.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.store.presenter.StorePresenter;

import java.util.List;

public class StoreFragment extends Fragment
        implements StoreView {

    StorePresenter presenter;
    MainNavigator mainNavigator;

    private StoreLayout storeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        storeLayout = new StoreLayout(getActivity());
        return storeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before attachView, because presenter is null until then and
        // attachView immediately starts product loading that calls back into this view. Listeners
        // are wired last, once the presenter exists.
        ComponentProvider.getStoreComponent().inject(this);
        presenter.attachView(this);
        setupListeners();
    }

    private void setupListeners() {
        storeLayout.setOnToolbarNavIconClickListener(view -> presenter.onBackPressed());
        storeLayout.setOnOneMonthButtonClickListener(view -> presenter.purchaseOneMonth(getActivity()));
        storeLayout.setOnSixMonthsButtonClickListener(view -> presenter.purchaseSixMonths(getActivity()));
        storeLayout.setOnOneYearButtonClickListener(view -> presenter.purchaseOneYear(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter returns true when billing claims the request code. Content is hidden only
        // on RESULT_OK, while the purchase result is awaited; other results leave it as it is.
        // Requests billing does not claim go to the default handling.
        if (presenter.onActivityResult(requestCode, resultCode, data)) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.hideContent();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setContentVisible(boolean visible) {
        storeLayout.setContentVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSubscriptions(List<PurchaseItem> products) {
        storeLayout.setData(products);
    }

    @Override public void showPurchaseSuccess() {
        // Confirming opens the VPN request screen through the navigator.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.store_message_success_title)
                .setMessage(R.string.store_message_success_message)
                .setPositiveButton(R.string.store_message_success_button_connect, (dialog, which) -> mainNavigator.openRequestVpn())
                .show();
    }

    /**
     * Retry re-checks the subscription through the presenter, while cancel only shows a toast.
     */
    @Override
    public void showPurchaseError() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.store_message_failure_title)
                .setMessage(R.string.store_message_failure_message)
                .setPositiveButton(R.string.store_message_button_retry, (dialog, which) -> presenter.retry())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> presenter.onError())
                .show();
    }

    @Override
    public void showToast() {
        Toast.makeText(getContext(), R.string.store_toast_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isSubscriptionRequested() {
        // Reads an argument flag, which is false when no arguments were given. When it is true,
        // the presenter starts the first product's purchase as soon as the products load.
        return getArguments() != null && getArguments().getBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION", false);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only an exit with no explicit transition animation gets the custom out animator. Every
        // other case keeps the default.
        if (!(enter) && nextAnim == 0) {
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.finish_screen_out);
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public void closeScreen() {
        mainNavigator.goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // detachView also releases the billing manager, so the call is guarded against a presenter
        // that was never injected.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        storeLayout = null;

        mainNavigator = null;
    }
}
