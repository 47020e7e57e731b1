/*
 * Sends the installer package name to the API until one call succeeds. The sending field blocks
 * overlapping calls while a request is in flight, and a preference flag written on success stops
 * all later calls across restarts. A failure only clears sending, so the next sendReferrer tries
 * again.
 */
package com.brarorio.rusvpo.data.referrer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.brarorio.rusvpo.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The referrer is the package that installed the app. A flag in the preferences marks it sent
 * once the API has taken it.
 */
public class ReferrerRepositoryImpl implements ReferrerRepository {

    private static final String SENT_KEY = "ReferrerRepository.SENT";

    private boolean sending;

    @Override
    public void sendReferrer() {
        VpnApplication app = VpnApplication.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Checked before sending is set, so a second call made while the first request runs
        // returns here without sending a duplicate.
        if (sending || prefs.getBoolean(SENT_KEY, false))
            return;
        sending = true;
        String referrer = app.getPackageManager().getInstallerPackageName(app.getPackageName());
        app.getCloudStore().getApi().sendReferrer(referrer).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                sending = false;
                // Only a 2xx response sets the flag; an error status leaves it unset, so a later
                // call sends again. commit writes the flag synchronously.
                if (response.isSuccessful())
                    prefs.edit().putBoolean(SENT_KEY, true).commit();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                sending = false;
                Logger.warn(t.getMessage());
            }
        });
    }

    @Override
    public void release() {
    }
}
