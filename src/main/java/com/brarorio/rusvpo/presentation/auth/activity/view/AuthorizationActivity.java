/*
 * Hosts the authorization screen and implements the view that the presenter drives. onCreate
 * builds the code-only layout and wires its clicks to the presenter, then injects the presenter
 * and router and attaches itself to both. The showSignIn flag records which step is visible.
 * showSignInMode and showSignUpMode flip it and reshape the layout, and every click and back press
 * passes it to the presenter. onDestroy detaches the presenter and router so late callbacks find
 * nothing to update.
 */
package com.brarorio.rusvpo.presentation.auth.activity.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenter;
import com.brarorio.rusvpo.presentation.auth.router.AuthRouter;
import com.brarorio.rusvpo.presentation.helpers.SupportEmailBuilder;
import com.brarorio.rusvpo.utils.Logger;

import javax.inject.Inject;

public class AuthorizationActivity extends AppCompatActivity implements AuthorizationActivityView {

    /**
     * Built in onCreate and set to null in onDestroy; the mode switches return early once it is
     * null.
     */
    private AuthorizationLayout layout;

    /**
     * At most one progress dialog is referenced here; it is replaced on each show and cleared on
     * each hide.
     */
    private ProgressDialog progressDialog;

    @Inject
    AuthorizationPresenter presenter;

    @Inject
    AuthRouter router;


    // if true - password layout shown
    private boolean showSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("AuthorizationActivity created");

        layout = new AuthorizationLayout(this);
        setContentView(layout);
        // Listeners are bound before injection; the lambdas read the presenter field only when
        // clicked, after onCreate has injected it.
        bindListeners();

        ComponentProvider.getAuthorizationComponent().inject(this);
        presenter.attachView(this);
        router.attach(this);

    }

    private void bindListeners() {

        // The toolbar arrow and the back button share one path, so both leave the password step
        // first and close the screen only from the email-only step.
        layout.setOnToolbarNavIconClickListener(v -> {
            presenter.onModeChanged(showSignIn);
        });

        layout.setOnAuthButtonClickListener(v -> {
            presenter.submit(showSignIn);
        });

        layout.setOnContactUsLabelClickListener(v -> {
            presenter.contactSupport();
        });
    }

    @Override
    public void onBackPressed() {
        presenter.onModeChanged(showSignIn);
    }
    @Override
    public void closeScreen(){
        if(router != null) {
            router.close();
        }
    }


    @Override
    public String getEmail() {
        return layout.getEmailText();
    }

    @Override
    public String getPassword() {
        return layout.getPasswordText();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // A dialog still showing from an earlier request is dismissed before a new one
            // replaces the reference, so it is not left on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgress();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.auth_progress_wait));
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    private void dismissProgress() {
        // Any throwable from dismiss is printed and swallowed, so onDestroy can call this without
        // checking state first.
        try {
            progressDialog.dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void showSignUpError(boolean show){
        // Passing false shows nothing; with true the OK button has no listener, so tapping it only
        // closes the dialog.
        if(show){
            new AlertDialog.Builder(this).setTitle(R.string.sign_up_error_title)
                    .setMessage(R.string.sign_up_error_message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }

    }

    @Override
    public void showSignInMode() {
        if(layout == null) return;
        // True marks the password step; the button moves below the password wrapper and focus goes
        // to the password field.
        showSignIn = true;
        layout.setAuthButtonTextRes(R.string.auth_button_sign_in);
        layout.setPasswordVisibility(View.VISIBLE);
        layout.setAuthButtonAlignment(true);
        layout.focusPassword();
    }

    @Override
    public void showSignUpMode() {
        if(layout == null) return;
        showSignIn = false;
        layout.setPasswordVisibility(View.GONE);
        layout.setAuthButtonAlignment(false);
        layout.setAuthButtonTextRes(R.string.auth_button_sign_up);
        // Clearing the field means that returning to this step never carries an old password into
        // the next sign-in.
        layout.setPassword(null);
    }

    @Override
    public void onAuthSuccess() {
        if (router != null) {
            // Inside the router, the fake-flow flag decides whether the main screen is started;
            // the activity finishes either way.
            router.navigateToMain(isFakeFlow());
        }
    }

    @Override
    public void openSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        intent.putExtra(Intent.EXTRA_TEXT, SupportEmailBuilder.buildEmailBody(false, null));

        startActivity(Intent.createChooser(intent, getString(R.string.auth_send_email)));
    }

    @Override
    public boolean isFakeFlow() {
        // False when there is no intent or when the extra is absent.
        return getIntent() != null && getIntent().getBooleanExtra(EXTRA_IS_FAKE, false);
    }

    @Override
    public void hideKeyboard() {
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void toggleKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); // show when was hidden and vice versa
        }
    }


    /**
     * The dialog and layout go first, then the presenter tears down, then the router
     * is detached; router calls after that do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("AuthorizationActivity destroyed");
        dismissProgress();

        progressDialog = null;
        layout = null;

        if (presenter != null) {
            presenter.detachView();
        }
        // Nulling the fields lets the null checks in closeScreen and onAuthSuccess skip any call
        // that arrives after destruction.
        presenter = null;

        if (router != null){
            router.detach();
        }
        router = null;
    }

    private static final String EXTRA_IS_FAKE = "AuthorizationActivity.EXTRA_IS_FAKE";

}
