/*
 * Gets all eight repositories through UtilsComponent field injection in its constructor and
 * releases them as a group. Only settingsStore is exposed. releaseAll calls release on every
 * non-null field, then nulls them all, so afterwards getSettingsStore returns null and the holder
 * stays empty.
 */
package com.brarorio.rusvpo.data.utils.repositories;

import com.brarorio.rusvpo.data.Releasable;
import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.data.settings.SettingsStore;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.di.ComponentProvider;

/**
 * Holds the app-wide repositories for one session, so that they can be released together when the
 * session closes.
 */
public class RepositoryHolder {
    /**
     * Package-private so that the generated RepositoryHolderMembersInjector can set these fields.
     */
    RouterRepository routerRepository;
    AuthRepository authRepository;
    SettingsStore settingsStore;
    AccountRepository accountRepository;
    HotspotRepository hotspotRepository;
    VpnRepository vpnRepository;
    PurchaseManager purchaseManager;
    ReferrerRepository referrerRepository;

    public RepositoryHolder() {
        ComponentProvider.getUtilsComponent().inject(this);
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    /**
     * Releases each repository once; a second call does nothing.
     */
    public void releaseAll() {
        // The array is built from the current fields, so repositories are released in this order:
        // router, auth, settings, account, hotspot, vpn, purchase, referrer. Null entries, for
        // example after an earlier call, are skipped.
        for (Releasable repository : new Releasable[]{routerRepository, authRepository, settingsStore,
                accountRepository, hotspotRepository, vpnRepository, purchaseManager, referrerRepository}) {
            if (repository != null)
                repository.release();
        }
        routerRepository = null;
        authRepository = null;
        settingsStore = null;
        accountRepository = null;
        hotspotRepository = null;
        vpnRepository = null;
        purchaseManager = null;
        referrerRepository = null;
    }
}
