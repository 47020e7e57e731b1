/*
 * Listens for VPN state broadcasts from the moment it is built and forwards each state code to the
 * repository through a VpnStateListenerImpl. It registers in the constructor on the application
 * context, so it stays active until release() unregisters it.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.presentation.vpn.receiver.callback.VpnStateListener;
import com.brarorio.rusvpo.presentation.vpn.receiver.callback.VpnStateListenerImpl;
import com.brarorio.rusvpo.utils.Logger;

public class VpnStateReceiver extends BroadcastReceiver implements ReleasableReceiver {
    private VpnStateListener listener;

    public VpnStateReceiver(VpnRepository stateStore) {
        this.listener = new VpnStateListenerImpl(stateStore);

        final IntentFilter filter = new IntentFilter("com.talrario.STATE_CHANGED");
        // From Android 13 on, RECEIVER_NOT_EXPORTED is passed so that other apps' broadcasts can't
        // reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            VpnApplication.getInstance().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            VpnApplication.getInstance().registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final int vpnState = extractState(intent.getExtras());
        listener.onStateChanged(vpnState);
    }

    /**
     * With no extras the state is 0. getInt also yields 0 when the key is missing.
     */
    private int extractState(Bundle extras) {
        return extras != null
                ? extras.getInt("com.talrario.EXTRA_STATE")
                : 0;
    }

    @Override
    public void release() {
        Logger.info("StateReceiver: unregister + release");
        // Calling release() twice makes unregisterReceiver throw IllegalArgumentException, because
        // the receiver is no longer registered.
        VpnApplication.getInstance().unregisterReceiver(this);

        if (listener != null) {
            listener.release();
        }

        listener = null;
    }
}
