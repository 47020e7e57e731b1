/*
 * Shows the splash screen and hands routing to its presenter. Attaching starts the session check
 * at once, the first layout pass starts the pin animation, and the animation's end is passed back.
 * The presenter routes only after both have happened; this activity then opens main or
 * authorization and finishes, or shows a retry dialog. onDestroy detaches the presenter and drops
 * its references, so late callbacks do nothing.
 */
package com.brarorio.rusvpo.presentation.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.splash.presenter.SplashPresenter;
import com.brarorio.rusvpo.utils.Logger;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends AppCompatActivity implements SplashView {

    SplashPresenter presenter;

    private SplashLayout layout;

    /**
     * Uses an image from the app's assets as the icon of a notification banner with fixed text. If
     * the asset can't be opened, the IOException is caught and nothing is shown.
     */
    public void showBanner()
    {
        AssetManager am = this.getAssets();
        Drawable d;
        try {
            InputStream ims = am.open("alex.png");

            // load image as Drawable
            d = Drawable.createFromStream(ims, null);
            ims.close();
            NiftyNotificationView.build(this,"Modifed by Alex from SampleGroup", Effects.thumbSlider,-1).setIcon(d).show();
        }
        catch(IOException ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showBanner();
        super.onCreate(savedInstanceState);
        Logger.info("SplashActivity.onCreate()");

        layout = new SplashLayout(this);
        setContentView(layout);

        ComponentProvider.getSplashComponent()
                .inject(this);
        presenter.attachView(this);

        setupAnimationListeners();
    }

    private void setupAnimationListeners() {
        // Starting waits for the first layout pass because showPins reads the map view's measured
        // size, which is zero before layout. The listener removes itself, so the animation starts
        // only once.
        layout.addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                presenter.startAnimation();
                layout.removeLayoutListener(this);
            }
        });

        layout.addAnimationListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // presenter is null after onDestroy, so an animation that ends late is ignored.
                if (presenter != null) {
                    presenter.onAnimationEnd();
                }
            }
        });
    }

    @Override
    public void openMain(final Boolean isFirstTimeLogin) {
        Intent intent = new Intent(this, MainActivity.class);
        // Tells MainActivity whether this is a first login, which is state 3 in the presenter.
        intent.putExtra("MainActivity.EXTRA_IS_FIRST_TIME", isFirstTimeLogin);
        startActivity(intent);
        // finish() takes the splash off the back stack, so Back doesn't return to it.
        finish();
    }

    @Override
    public void openAuthorization() {
        startActivity(new Intent(this, AuthorizationActivity.class));
        finish();
    }

    @Override
    public void startAnimation() {
        layout.showPins();
        layout.startAnimation();
    }

    @Override
    public void showRegistrationError() {
        // The dialog can't be dismissed with Back or an outside tap, so the user must choose.
        // Cancel skips to authorization; OK retries registration, which can bring this dialog back
        // if it fails again.
        new AlertDialog.Builder(this, R.style.SplashDialogStyle)
            .setTitle(R.string.splash_fake_registration_error_dialog_title)
            .setMessage(R.string.splash_fake_registration_error_dialog_message)
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> presenter.skipToAuthorization())
            .setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.retryRegistration())
            .setCancelable(false)
            .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("SplashActivity destroyed");

        // detachView releases the session. presenter is then nulled, so the animation listener
        // stops forwarding.
        if (presenter != null) {
            presenter.detachView();
        }

        presenter = null;
        layout = null;
    }
}
