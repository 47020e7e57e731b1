/*
 * Builds one Retrofit IRestApi on a fresh OkHttpClient and can rebuild both. The constructor first
 * registers itself with the root component, then builds. A custom call factory reads the token
 * from authRepository on every request and adds a Bearer header, and callbacks are posted to the
 * main looper. refresh swaps in a new client and api after emptying the old connection pool.
 * release nulls api and cancels the client's calls, so callers must read getApi again after
 * either.
 */
package com.brarorio.rusvpo.data.utils.cloud;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.utils.StringUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Holds the Retrofit client of the app's API. The base URL is the "api_base_url" preference, or
 * the api_base_url string when the preference is unset. Results are delivered on the main thread.
 */
public class ApiClient {

    private static final String BASE_URL_KEY = "api_base_url";

    /**
     * Set by ApiClientMembersInjector. The call factory accepts a null value and sends no token
     * until the field is set.
     */
    AuthRepository authRepository;
    VpnRepository vpnRepository;

    private OkHttpClient httpClient;
    private IRestApi api;

    /**
     * Takes its repositories from the root component, then builds the client.
     */
    public ApiClient() {
        ComponentProvider.getRootComponent().setCloudProvider(this);
        build();
    }

    private void build() {
        OkHttpClient client = new OkHttpClient();
        httpClient = client;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                // The token is read when a request is made, so a logout that drops it right after
                // asking the server still sends it.
                .callFactory(request -> {
                    String token = authRepository == null ? null : authRepository.getToken();
                    // A null or empty token adds no Authorization header; otherwise, for example,
                    // token abc gives the header "Bearer abc".
                    if (!StringUtils.isEmpty(token))
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    return client.newCall(request);
                })
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(IRestApi.class);
    }

    /** The API's base URL, ending in a slash; the flag images are asked for under it too. */
    public static String getBaseUrl() {
        VpnApplication app = VpnApplication.getInstance();
        // Read afresh on every build, so a changed preference takes effect at the next refresh.
        // Retrofit rejects a base URL whose path does not end in a slash.
        return PreferenceManager.getDefaultSharedPreferences(app)
                .getString(BASE_URL_KEY, app.getString(R.string.api_base_url));
    }

    /**
     * Null after release().
     */
    public IRestApi getApi() {
        return api;
    }

    /**
     * Called when the VPN comes up or goes down: the routes change, so pooled connections are
     * dropped and the client is built anew. Requests already made still finish.
     */
    public void refresh() {
        if (httpClient != null)
            httpClient.connectionPool().evictAll();
        build();
    }

    public void release() {
        api = null;
        if (httpClient != null) {
            // Cancelling makes queued and running calls end in onFailure, so their callbacks still
            // run.
            httpClient.dispatcher().cancelAll();
            httpClient.connectionPool().evictAll();
        }
        httpClient = null;
    }
}
