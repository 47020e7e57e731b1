/*
 * Contract for the store screen's presenter. It receives its view through Presenter, starts one of
 * three subscription purchases, passes activity results on to billing, and reacts to dialog and
 * back actions.
 */
package com.brarorio.rusvpo.presentation.store.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.store.view.StoreView;

public interface StorePresenter extends Presenter<StoreView> {

    void purchaseOneMonth(Activity activity);

    void purchaseSixMonths(Activity activity);

    void purchaseOneYear(Activity activity);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void hideContent();

    void onError();

    void retry();

    void onBackPressed();
}
