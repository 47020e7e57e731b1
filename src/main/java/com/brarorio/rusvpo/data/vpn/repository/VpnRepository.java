/*
 * Contract for starting, stopping and tracking the VPN connection: a stored integer state, a
 * permission check and one listener for state changes, with release to free it.
 */
package com.brarorio.rusvpo.data.vpn.repository;

import com.brarorio.rusvpo.data.Releasable;
import com.brarorio.rusvpo.data.vpn.VpnCallback;

public interface VpnRepository extends Releasable {
	void connect(VpnCallback listener, int configId);
	void setConnectionState(int state);
	int getConnectionState();
	boolean isPermissionGranted();
	void reconnect(int configId);
	void resetState();
	void disconnect(boolean logout);
	void notifyState(int state);
	void setListener(VpnCallback listener);
}
