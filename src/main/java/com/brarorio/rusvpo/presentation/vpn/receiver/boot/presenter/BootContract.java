/*
 * Lets a boot receiver register itself with a presenter, then report that a boot happened.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter;

import com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver.BootListener;

public interface BootContract {

    void setReceiver(BootListener receiver);

    void onBoot();
}
