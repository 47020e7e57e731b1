/*
 * Returns a new network-backed or file-backed ConfigSource on every call.
 */
package com.brarorio.rusvpo.data.vpn.repository.remote;

public class ConfigSourceFactory {
	public static ConfigSource remote() {
		return new RetrofitConfigSource();
	}

	public static ConfigSource local() {
		return new LocalConfigSource();
	}
}
