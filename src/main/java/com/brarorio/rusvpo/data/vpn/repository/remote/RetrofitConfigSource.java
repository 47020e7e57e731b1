/*
 * Fetches a VPN config by id through the app's Retrofit API and hands the raw response body to the
 * callback. It passes null instead on an HTTP error, an empty body or a network failure. While the
 * API is unavailable it retries every 500 ms with no limit.
 */
package com.brarorio.rusvpo.data.vpn.repository.remote;

import android.os.Handler;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.utils.cloud.IRestApi;
import com.brarorio.rusvpo.utils.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitConfigSource implements ConfigSource {

	public void downloadConfig(ResultCallback<ResponseBody> callback, int configId) {
		IRestApi api = VpnApplication.getInstance().getCloudStore().getApi();

		// When api is null, the retry Handler is bound to the calling thread's Looper, so this
		// must be called on a thread that has one, such as the main thread.
		if (api != null) {

			Call<ResponseBody> vpnConfig = api.getVpnConfig(configId);
			vpnConfig.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					Logger.info(response.message());

					if (callback != null) {
						// Unsuccessful status codes and empty bodies both map to null, so callers
						// cannot tell them apart from a network failure.
						if (response.isSuccessful() && response.body() != null) {
							callback.onResult(response.body());
						} else {
							callback.onResult(null);
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					Logger.info(t.getMessage());

					if (callback != null) {
						callback.onResult(null);
					}
				}
			});
		} else {
			// API not ready yet, retry shortly
			new Handler().postDelayed(() -> downloadConfig(callback, configId), 500);
		}
	}

	public void readCachedName(ResultCallback<String> callback) {}
	public void saveConfig(ResultCallback<Object> callback, ResponseBody body) {}
}
