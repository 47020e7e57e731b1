/*
 * Takes VPN state codes; release() frees whatever handles them.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.callback;

public interface VpnStateListener {
    void onStateChanged(int vpnState);
    void release();
}
