/*
 * Receives VPN permission denial and integer state changes; instances are Serializable.
 */
package com.brarorio.rusvpo.data.vpn;

import java.io.Serializable;

public interface VpnCallback extends Serializable {
	void onPermissionDenied();
	void onStateChanged(int state);
}
