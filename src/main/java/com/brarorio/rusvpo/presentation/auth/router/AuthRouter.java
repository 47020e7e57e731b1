/*
 * Navigates from the attached activity; navigateToMain and close do nothing while no activity is
 * attached.
 */
package com.brarorio.rusvpo.presentation.auth.router;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;

public class AuthRouter {

    private AppCompatActivity activity;

    public final void attach(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void navigateToMain(boolean isFakeFlow) {
        if (activity == null) return;
        Intent intent = new Intent(activity, MainActivity.class);
        // In the fake flow the main screen is not started, but the result is still RESULT_OK and
        // the activity finishes.
        if (!isFakeFlow) {
            activity.startActivity(intent);
        }

        activity.setResult(AppCompatActivity.RESULT_OK);
        activity.finish();
    }

    public final void close() {
        if (activity == null) return;
        activity.finish();
    }

    public final void detach() {
        activity = null;
    }

}
