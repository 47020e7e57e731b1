/*
 * Presenter contract for the authorization screen; calls that take a flag receive true when the
 * password step is showing.
 */
package com.brarorio.rusvpo.presentation.auth.activity.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivityView;

public interface AuthorizationPresenter extends Presenter<AuthorizationActivityView> {
    void submit(boolean showSignIn);

    void contactSupport();

    void onModeChanged(boolean showSignIn);

}
