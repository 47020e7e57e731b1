/*
 * Passes each VPN state code to the repository. After release() the repository reference is null,
 * so onStateChanged must not be called after that.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.callback;

import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;

public class VpnStateListenerImpl implements VpnStateListener {
    private VpnRepository store;

    public VpnStateListenerImpl(VpnRepository vpnStateStore) {
        this.store = vpnStateStore;
    }

    @Override
    public void onStateChanged(int vpnState) {
        store.notifyState(vpnState);
    }

    @Override
    public void release() {
        store = null;
    }
}
