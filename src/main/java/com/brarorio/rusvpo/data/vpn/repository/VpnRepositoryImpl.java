/*
 * Controls the VPN connection from an integer state stored in default SharedPreferences. connect
 * checks the system VPN permission, then acts on the stored state. It either starts or reconnects
 * through a chain of download, local save and cached-name read that ends in an intent to
 * VpnConnectionService, or it sends a disconnect intent. notifyState persists incoming states and
 * forwards them to the single current listener.
 */
package com.brarorio.rusvpo.data.vpn.repository;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.preference.PreferenceManager;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.vpn.VpnCallback;
import com.brarorio.rusvpo.data.vpn.repository.remote.ConfigSourceFactory;
import com.brarorio.rusvpo.presentation.vpn.receiver.lifecycle.ReleasableReceiver;
import com.brarorio.rusvpo.presentation.vpn.receiver.lifecycle.VpnStateReceiver;
import com.brarorio.rusvpo.utils.StringUtils;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;
import com.talrario.vpnlib.VpnStates;

public class VpnRepositoryImpl implements VpnRepository {

	// Preferences
	private SharedPreferences prefs;

	// VPN state receiver
	private ReleasableReceiver stateReceiver;
	// VPN state listener
	private VpnCallback listener;

	public VpnRepositoryImpl() {
		prefs = PreferenceManager.getDefaultSharedPreferences(VpnApplication.getInstance().getApplicationContext());

		stateReceiver = new VpnStateReceiver(this);
	}

	/**
	 * The listener is stored first, so reconnect, resetState and notifyState later report to it. A
	 * stored state other than 1, 4, 2 or 12 does nothing.
	 */
	public void connect(VpnCallback listener, int configId) {
		this.listener = listener;

		if (!isPermissionGranted()) {
			if (listener != null)
				listener.onPermissionDenied();
		} else {
			// The stored state decides whether to connect, disconnect or reconnect
			int state = getConnectionState();
			// 1 is also the default when no state is stored, so the first connect downloads a
			// config.
			if (state == 1) {
				if (listener != null) {
					listener.onStateChanged(-1);
				}
				startConnection(configId, false);
			} else if (state == 4) {
				if (listener != null) {
					listener.onStateChanged(-2);
				}
				disconnect(false);
			} else if (state == 2) {
				disconnect(false);
			} else if (state == 12) {
				startConnection(configId, true);
			}
		}
	}

	/**
	 * Download, save and name lookup run one after another through callbacks, and saving replaces
	 * every existing profile. A null config or an empty name reports state 1 to the listener
	 * instead of starting the service.
	 */
	private void startConnection(int configId, boolean reconnect) {
		ConfigSourceFactory.remote().downloadConfig(config -> {

			if (config != null) {
				ConfigSourceFactory.local().saveConfig(saved -> ConfigSourceFactory.local().readCachedName(configName -> {
					if (!StringUtils.isEmpty(configName)) {
						startVpnService(configName, reconnect);
					} else if (listener != null) {
						listener.onStateChanged(1);
					}
				}), config);
			} else if (listener != null) {
				listener.onStateChanged(1);
			}

		}, configId);
	}

	private void startVpnService(String profileId, boolean reconnect) {

		// From Android O the service is started with startForegroundService, which requires it to
		// call startForeground shortly afterwards.
		String action = (reconnect) ? "com.talrario.ACTION_RECONNECT" : "com.talrario.ACTION_CONNECT";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			VpnApplication.getInstance().startForegroundService(buildConnectIntent(action, profileId));
		else VpnApplication.getInstance().startService(buildConnectIntent(action, profileId));
	}

	/**
	 * The soft flag is always set, but the profile id only when non-null, so disconnect intents
	 * omit it. The kill-switch flag is reread from default preferences on every call and defaults
	 * to false.
	 */
	private Intent buildConnectIntent(String action, String profileId) {
		Intent intent = new Intent(VpnApplication.getInstance(), VpnConnectionService.class);
		intent.putExtra("com.talrario.EXTRA_IS_SOFT", true);
		if (profileId != null)
			intent.putExtra("com.talrario.EXTRA_PROFILE_ID", profileId);
		intent.putExtra("com.talrario.EXTRA_KILL_SWITCH_MODE", PreferenceManager.getDefaultSharedPreferences(VpnApplication.getInstance().getApplicationContext())
				.getBoolean("SettingsRepository.KILLSWITCH", false));
		intent.setAction(action);

		return intent;
	}

	public void setConnectionState(int state) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("VpnRepository.CONNECTION_STATE", state);
		editor.commit();
	}

	public int getConnectionState() {
		return prefs.getInt("VpnRepository.CONNECTION_STATE", 1);
	}

	public boolean isPermissionGranted() {
		// VpnService.prepare returns null only when the user has already granted VPN consent.
		return VpnService.prepare(VpnApplication.getInstance().getApplicationContext()) == null;
	}

	/**
	 * Does nothing until connect or setListener has set a listener; after that it reruns connect
	 * with it.
	 */
	public void reconnect(int configId) {
		if (listener != null)
			connect(listener, configId);
	}

	public void resetState() {
		if (listener != null)
			listener.onStateChanged(1);
	}

	public void disconnect(boolean logout) {

		Intent intent;
		if (logout)
			intent = buildLogoutIntent();
		else
			intent = buildConnectIntent("com.talrario.ACTION_DISCONNECT", null);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			VpnApplication.getInstance().startForegroundService(intent);
		else VpnApplication.getInstance().startService(intent);
	}

	private Intent buildLogoutIntent() {
		Intent intent = new Intent(VpnApplication.getInstance(), VpnConnectionService.class);
		intent.putExtra("com.talrario.EXTRA_IS_LOGGING_OUT", true);
		intent.setAction("com.talrario.ACTION_DISCONNECT");

		return intent;
	}

	/**
	 * The listener receives the full state, while only the value from getLowNibble is persisted.
	 */
	public void notifyState(int state) {
		setConnectionState(VpnStates.getLowNibble(state));

		if (listener != null)
			listener.onStateChanged(state);
	}

	public void setListener(VpnCallback listener) {
		this.listener = listener;
	}

	/**
	 * This also clears prefs, so no state read or write may follow this call.
	 */
	public void release() {

		if (stateReceiver != null)
			stateReceiver.release();
		stateReceiver = null;
		prefs = null;
		listener = null;
	}
}
