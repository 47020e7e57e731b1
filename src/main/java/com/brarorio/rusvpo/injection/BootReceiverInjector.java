/*
 * Fills a BootBroadcastReceiver's members; returned by
 * RootComponent.createBootReceiverSubcomponent.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver;

public interface BootReceiverInjector {
    void inject(BootBroadcastReceiver bootBroadcastReceiver);
}
