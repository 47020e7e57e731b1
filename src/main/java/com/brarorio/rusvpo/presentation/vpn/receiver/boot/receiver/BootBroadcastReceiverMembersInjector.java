/*
 * Dagger injector that fills the receiver's package-private presenter field from a provider,
 * fetching a value on every injectMembers call.
 */
package com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver;

import com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter.BootContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootBroadcastReceiverMembersInjector implements MembersInjector<BootBroadcastReceiver> {
    private final Provider<BootContract> presenterProvider;

    public BootBroadcastReceiverMembersInjector(Provider<BootContract> presenterProvider) {
        // The assert only runs when Java assertions are enabled; otherwise a null provider is
        // stored and fails later at get().
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BootBroadcastReceiver> create(Provider<BootContract> presenterProvider) {
        return new BootBroadcastReceiverMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BootBroadcastReceiver instance) {
        // A null instance fails fast here instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
