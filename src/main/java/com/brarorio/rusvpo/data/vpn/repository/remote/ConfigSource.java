/*
 * Asynchronous config operations that report through callbacks; each implementation here leaves
 * some methods empty.
 */
package com.brarorio.rusvpo.data.vpn.repository.remote;

import com.brarorio.rusvpo.data.ResultCallback;

import okhttp3.ResponseBody;

public interface ConfigSource {
	void downloadConfig(ResultCallback<ResponseBody> callback, int configId);
	void readCachedName(ResultCallback<String> callback);
	void saveConfig(ResultCallback<Object> callback, ResponseBody config);
}
