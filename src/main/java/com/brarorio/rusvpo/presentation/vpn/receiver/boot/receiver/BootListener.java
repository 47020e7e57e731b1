/*
 * Type with no methods; BootBroadcastReceiver implements it so it can pass itself to setReceiver.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver;

public interface BootListener {
}
