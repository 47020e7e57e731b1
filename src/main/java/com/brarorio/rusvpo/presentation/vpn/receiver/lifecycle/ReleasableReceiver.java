/*
 * A receiver whose release() frees what it registered and holds.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.lifecycle;

public interface ReleasableReceiver {
    void release();
}
