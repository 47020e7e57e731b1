/*
 * Handles the file side of config storage through the execute method of the app's prefs store.
 * saveConfig clears every stored profile and imports the downloaded body as the new one.
 * readCachedName returns the file name of the first listed profile. Both build a fresh profile
 * store on each call and report through the execute callback, while downloadConfig does nothing.
 */
package com.brarorio.rusvpo.data.vpn.repository.remote;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.utils.BackgroundTask;
import com.brarorio.rusvpo.utils.system.openvpn.AppFileStore;
import com.brarorio.rusvpo.utils.system.openvpn.OvpnProfileStore;
import com.talrario.vpnlib.VpnLibSettings;

import java.io.File;

import okhttp3.ResponseBody;

public class LocalConfigSource implements ConfigSource {

	public void downloadConfig(ResultCallback<ResponseBody> callback, int configId) {}

	public void readCachedName(ResultCallback<String> callback) {
		VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
			public Object compute() {
				String configName = null;

				AppFileStore appFileStore = new AppFileStore();
				VpnLibSettings vpnLibSettings = new VpnLibSettings();
				OvpnProfileStore profileStore = new OvpnProfileStore(appFileStore, vpnLibSettings);

				File[] profileFiles = profileStore.listProfileFiles();
				if (profileFiles != null && profileFiles.length > 0)
					configName = profileFiles[0].getName();

				return configName;
			}
		}, result -> {
			if (callback == null)
				return;

			// A null, non-String or empty result is all reported as null, so callers need only one
			// emptiness check.
			if (result == null || !(result instanceof String) || ((String)result).isEmpty())
				callback.onResult(null);
			else callback.onResult((String)result);
		});
	}

	public void saveConfig(ResultCallback<Object> callback, ResponseBody body) {
		VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
			public Object compute() {
				AppFileStore appFileStore = new AppFileStore();
				VpnLibSettings vpnLibSettings = new VpnLibSettings();
				OvpnProfileStore profileStore = new OvpnProfileStore(appFileStore, vpnLibSettings);
				profileStore.clearProfiles();
				// The body's stream is read inside the background task, so the network response is
				// consumed off the calling thread.
				profileStore.importProfile(body.byteStream());

				return null;
			}
		}, result -> {
			if (callback != null)
				callback.onResult(null);
		});
	}
}
