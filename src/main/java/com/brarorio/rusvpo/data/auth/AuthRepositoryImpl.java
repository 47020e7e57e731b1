/*
 * Implements sign-in against the REST API from the cloud store and keeps the session token both in
 * the volatile token field and in the TokenEntity table. E-mail registration, login and device
 * registration all go through storeToken. storeToken sets the field, then in a BackgroundTask run
 * by the prefs store replaces every stored row with the new token before handing it to the
 * callback. fetchToken goes the other way, loading the first stored row into the field. reset and
 * release only clear the field, so a later fetchToken restores the stored token.
 */
package com.brarorio.rusvpo.data.auth;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.data.utils.BackgroundTask;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.StringUtils;
import com.htc.htc600.htc600for4pda.DeviceID;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests go to the API; every token it issues replaces the stored one.
 */
public class AuthRepositoryImpl implements AuthRepository {

    /**
     * Written from Retrofit callbacks and from the fetchToken background task, so volatile keeps
     * the latest value visible to getToken on other threads; null means no token is known in
     * memory.
     */
    private volatile String token;

    @Override
    public void checkEmail(String email, ResultCallback<Boolean> callback) {
        VpnApplication.getInstance().getCloudStore().getApi().checkEmail(email)
                .enqueue(new Callback<ApiResponse<Boolean>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                        // A non-2xx status, a missing body or a body without data all give null,
                        // the same as a network failure, so null covers every error case.
                        callback.onResult(response.isSuccessful() && response.body() != null
                                ? response.body().data : null);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                        Logger.error(t.getMessage());
                        callback.onResult(null);
                    }
                });
    }

    @Override
    public void submitEmail(String email, boolean attach, ResultCallback<String> callback) {
        storeToken(VpnApplication.getInstance().getCloudStore().getApi().register(email, attach), callback);
    }

    @Override
    public void loginByEmail(String email, String password, ResultCallback<String> callback) {
        storeToken(VpnApplication.getInstance().getCloudStore().getApi().login(email, password), callback);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void fetchToken(ResultCallback<String> callback) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
            @Override
            public Object compute() throws Throwable {
                List<TokenEntity> tokens = VpnApplication.getInstance().getLocalStore()
                        .getDao(TokenEntity.class).queryForAll();
                // Takes the first row only; storeToken deletes all rows before inserting, so at
                // most one is expected. An empty table clears the in-memory token rather than
                // keeping an older one.
                token = tokens.isEmpty() ? null : tokens.get(0).getToken();
                return token;
            }
        }, result -> callback.onResult((String) result));
    }

    @Override
    public void registerDevice(ResultCallback<Integer> callback, int status) {
        // A device id is generated on every call. A null or empty result from storeToken maps to 0
        // and any issued token maps to 3, so the callback never receives null.
        storeToken(VpnApplication.getInstance().getCloudStore().getApi().registerDevice(DeviceID.generateId()),
                result -> callback.onResult(StringUtils.isEmpty(result) ? 0 : 3));
    }

    /**
     * Runs the request; a token in the answer is kept in memory and stored before it is delivered.
     * Any failure delivers null.
     */
    private void storeToken(Call<ApiResponse<String>> request, ResultCallback<String> callback) {
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                Logger.debug("Token request: " + response.code());
                // Any of these means there is no usable token: nothing is set or stored, and the
                // caller gets null.
                if (!response.isSuccessful() || response.body() == null || StringUtils.isEmpty(response.body().data)) {
                    callback.onResult(null);
                    return;
                }
                String issued = response.body().data;
                // Set in memory before the database write, so getToken already returns the new
                // token while the row is being replaced.
                token = issued;
                VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                    @Override
                    public Object compute() throws Throwable {
                        Dao<TokenEntity, Object> dao = VpnApplication.getInstance().getLocalStore().getDao(TokenEntity.class);
                        // Every stored row is deleted first, so the table keeps a single row and
                        // fetchToken's first-row read finds this token.
                        dao.deleteBuilder().delete();
                        dao.create(new TokenEntity(issued));
                        return issued;
                    }
                }, callback);
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                Logger.error(t.getMessage());
                callback.onResult(null);
            }
        });
    }

    @Override
    public void reset() {
        token = null;
    }

    @Override
    public void release() {
        token = null;
    }
}
