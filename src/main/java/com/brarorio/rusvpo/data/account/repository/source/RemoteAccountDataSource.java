/*
 * Talks to the REST API through the app's cloud store. It turns the getUser reply into an Account,
 * checks a token by whether that same call succeeds, fetches the user's IP and country, and sends
 * a logout request. Each request is sent asynchronously with Retrofit enqueue. Failed or empty
 * replies reach the callbacks as null or false, never as an exception.
 */
package com.brarorio.rusvpo.data.account.repository.source;

import android.os.Handler;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.geo.GeoResponse;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.account.model.AccountResponse;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.brarorio.rusvpo.data.utils.cloud.IRestApi;
import com.brarorio.rusvpo.utils.Logger;
import com.htc.htc600.htc600for4pda.DeviceID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoteAccountDataSource implements AccountDataSource {

    @Override
    public void saveAccount(Account account) {
        // Not implemented
    }

    @Override
    public void loadAccount(final ResultCallback<Account> callback) {
        VpnApplication
                .getInstance()
                .getCloudStore()
                .getApi()
                .getUser()
                .enqueue(new Callback<ApiResponse<AccountResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<AccountResponse>> call, Response<ApiResponse<AccountResponse>> response) {
                        // Only the HTTP status code is logged, whatever the outcome.
                        Logger.debug(Integer.toString(response.code()));

                        // An error status, an empty body and an envelope without data each mean
                        // there is no account, and in every one of these cases null is passed on.
                        if (response.isSuccessful() && response.body() != null && response.body().data != null) {

                            Account account;

                            // Without a subscription block the account gets a null end date;
                            // otherwise the date is read from the nested subscription envelope's
                            // ends_at field.
                            if (response.body().data.subscription != null) {

                                account = new Account(
                                        response.body().data.email,
                                        response.body().data.active,
                                        response.body().data.fake,
                                        response.body().data.subscription.data.ends_at.date
                                );
                            }
                            else {

                                account = new Account(
                                        response.body().data.email,
                                        response.body().data.active,
                                        response.body().data.fake,
                                        null
                                );
                            }

                            // The callback is called without a null check here, so it must not be
                            // null.
                            callback.onResult(account);
                        }
                        else {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<AccountResponse>> call, Throwable t) {
                        Logger.debug(t.getMessage());
                        // Network and parsing failures are also reported as null, so callers
                        // cannot tell them apart from an empty reply.
                        callback.onResult(null);
                    }
                });
    }

    @Override
    public void loadIpInfo(final ResultCallback<GeoLocation> callback, boolean afterConnect) {

        // The API is fetched once and checked for null before use; when it is missing, control
        // falls through to the delayed retry below.
        final IRestApi api = VpnApplication.getInstance().getCloudStore().getApi();
        // A request is made only when the API exists and this is not the first call after a VPN
        // connect; otherwise the lookup is postponed.
        if (api != null && !afterConnect) {

            api.getUserIpInfo()
                    .enqueue(new Callback<ApiResponse<ApiResponse<GeoResponse>>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<ApiResponse<GeoResponse>>> call, Response<ApiResponse<ApiResponse<GeoResponse>>> response) {
                            Logger.verbose(response.message());

                            // The IP data arrives wrapped in two ApiResponse envelopes, so both
                            // data levels must be present before a GeoLocation is built.
                            if (response.isSuccessful()
                                    && response.body() != null
                                    && response.body().data != null
                                    && response.body().data.data != null) {

                                GeoLocation geoLocation = new GeoLocation(
                                        response.body().data.data.ip,
                                        response.body().data.data.country,
                                        response.body().data.data.iso_code,
                                        response.body().data.data.connected
                                );
                                callback.onResult(geoLocation);
                            }
                            else {
                                callback.onResult(null);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<ApiResponse<GeoResponse>>> call, Throwable t) {
                            Logger.debug(t.getMessage());
                            callback.onResult(null);
                        }
                    });
        }
        else {

            Logger.verbose("Waiting after connected VPN");

            // Delay in milliseconds: 500 by default, or 1500 when generateId() matches "meizu" in
            // any letter case.
            int delay = 500;

            if(DeviceID.generateId().equalsIgnoreCase("meizu")) {
                Logger.debug("Adding special delay for meizu's devices");
                delay = 1500;
            }

            // The retry passes afterConnect false, so it sends the request if the API exists by
            // then. If the API is still null, it schedules another wait and keeps repeating at
            // that interval. For example, with afterConnect true on a device that does not match
            // meizu, the request goes out after 500 ms. The no-argument Handler posts to the
            // calling thread's Looper, so the caller's thread must have one.
            new Handler().postDelayed(() -> loadIpInfo(callback, false), delay);
        }
    }

    @Override
    public void validateToken(String token, final ResultCallback<Boolean> callback) {
        // Validity is judged only by the HTTP status of getUser. Any 2xx gives true, while any
        // other status or a failed call gives false; the body is never read.
        VpnApplication
                .getInstance()
                .getCloudStore()
                .getApi()
                .getUser()
                .enqueue(new Callback<ApiResponse<AccountResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<AccountResponse>> call, Response<ApiResponse<AccountResponse>> response) {

                        Logger.verbose("Validating user token: " + response.message() + response.code());

                        // Unlike loadAccount, a null callback is allowed here, and the result is
                        // then dropped.
                        if (callback != null) {

                            if (response.isSuccessful()) {
                                callback.onResult(true);
                            }
                            else {
                                callback.onResult(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<AccountResponse>> call, Throwable t) {
                        Logger.debug("Validating user token: " + t.getMessage());

                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    @Override
    public void logout(boolean temporary) {

        // A temporary logout sends nothing to the server, just as the local side keeps the tokens
        // in that case.
        if(temporary) {
            return;
        }

        // The logout request is sent and forgotten: both outcomes are ignored, so a failed server
        // logout is never reported to the caller.
        VpnApplication
                .getInstance()
                .getCloudStore()
                .getApi()
                .logout()
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // Not implemented
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // Not implemented
                    }
                });
    }
}
