/*
 * Dagger members injector for RepositoryHolder. It keeps one Provider per repository type and, in
 * injectMembers, asks each for an instance and writes it straight into the holder's
 * package-private fields. The constructor and the static create factory take the eight providers
 * in the order of the holder's fields, and injectMembers assigns them in that same order.
 */
package com.brarorio.rusvpo.data.utils.repositories;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.data.settings.SettingsStore;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RepositoryHolderMembersInjector implements MembersInjector<RepositoryHolder> {
    /**
     * Providers are stored, not instances; nothing is resolved until injectMembers runs.
     */
    private final Provider<RouterRepository> routerRepositoryProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<SettingsStore> settingsStoreProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    private final Provider<HotspotRepository> hotspotRepositoryProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;
    private final Provider<PurchaseManager> purchaseManagerProvider;
    private final Provider<ReferrerRepository> referrerRepositoryProvider;

    /**
     * Each parameter has a distinct Provider type, so passing them in the wrong order fails to
     * compile.
     */
    public RepositoryHolderMembersInjector(
            Provider<RouterRepository> routerRepositoryProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<SettingsStore> settingsStoreProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<HotspotRepository> hotspotRepositoryProvider,
            Provider<VpnRepository> vpnRepositoryProvider,
            Provider<PurchaseManager> purchaseManagerProvider,
            Provider<ReferrerRepository> referrerRepositoryProvider) {
        this.routerRepositoryProvider = routerRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.hotspotRepositoryProvider = hotspotRepositoryProvider;
        this.vpnRepositoryProvider = vpnRepositoryProvider;
        this.purchaseManagerProvider = purchaseManagerProvider;
        this.referrerRepositoryProvider = referrerRepositoryProvider;
    }

    /**
     * Static factory that passes its eight providers unchanged to the constructor.
     */
    public static MembersInjector<RepositoryHolder> create(
            Provider<RouterRepository> routerRepositoryProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<SettingsStore> settingsStoreProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<HotspotRepository> hotspotRepositoryProvider,
            Provider<VpnRepository> vpnRepositoryProvider,
            Provider<PurchaseManager> purchaseManagerProvider,
            Provider<ReferrerRepository> referrerRepositoryProvider) {
        return new RepositoryHolderMembersInjector(routerRepositoryProvider, authRepositoryProvider,
                settingsStoreProvider, accountRepositoryProvider, hotspotRepositoryProvider,
                vpnRepositoryProvider, purchaseManagerProvider, referrerRepositoryProvider);
    }

    @Override
    public void injectMembers(RepositoryHolder instance) {
        // A null holder is rejected before any provider is asked, so no repositories are created
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get() runs once per injection, so whether a holder receives shared or new
        // repositories depends on how the providers are scoped. RepositoryHolder.releaseAll later
        // releases exactly these instances.
        instance.routerRepository = routerRepositoryProvider.get();
        instance.authRepository = authRepositoryProvider.get();
        instance.settingsStore = settingsStoreProvider.get();
        instance.accountRepository = accountRepositoryProvider.get();
        instance.hotspotRepository = hotspotRepositoryProvider.get();
        instance.vpnRepository = vpnRepositoryProvider.get();
        instance.purchaseManager = purchaseManagerProvider.get();
        instance.referrerRepository = referrerRepositoryProvider.get();
    }
}
