/*
 * Receiver that gets its presenter by injection when it is constructed, registers itself as the
 * listener, and forwards each broadcast it receives to the presenter.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter.BootContract;

public class BootBroadcastReceiver extends BroadcastReceiver implements BootListener {

    BootContract presenter;

    public BootBroadcastReceiver(){

        ComponentProvider.getBootReceiverComponent().inject(this);
        // This call must follow the injection, because the injection is what sets presenter.
        presenter.setReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.onBoot();
    }
}
