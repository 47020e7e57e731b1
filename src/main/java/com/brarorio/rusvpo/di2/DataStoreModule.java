/*
 * Central source of data-layer objects: each method takes no arguments and returns a newly
 * constructed implementation behind its interface, so callers depend only on the interface types.
 * Nothing is cached here; calling a method twice yields two instances, so any sharing must come
 * from how the factories using this module are wired. CacheStoreFactory, LocalStoreFactory and
 * RemoteStoreFactory call the referrer, account and hotspot methods.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.data.account.repository.AccountRepositoryImpl;
import com.brarorio.rusvpo.data.auth.AuthRepository;
import com.brarorio.rusvpo.data.auth.AuthRepositoryImpl;
import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepositoryImpl;
import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.data.purchase.manager.PurchaseManagerImpl;
import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.data.referrer.ReferrerRepositoryImpl;
import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.data.router.RouterRepositoryImpl;
import com.brarorio.rusvpo.data.settings.SettingsStore;
import com.brarorio.rusvpo.data.settings.SharedPrefsSettings;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepositoryImpl;

public class DataStoreModule {

    public RouterRepository provideRouterRepository() {
        return new RouterRepositoryImpl();
    }

    public AuthRepository provideAuthRepository() {
        return new AuthRepositoryImpl();
    }

    /**
     * The settings store is backed by SharedPrefsSettings; changing this line changes the storage
     * behind every SettingsStore obtained from this method.
     */
    public SettingsStore provideSettingsStore() {
        return new SharedPrefsSettings();
    }

    public AccountRepository provideAccountRepository() {
        return new AccountRepositoryImpl();
    }

    public HotspotRepository provideHotspotRepository() {
        return new HotspotRepositoryImpl();
    }

    public VpnRepository provideVpnRepository() {
        return new VpnRepositoryImpl();
    }

    public PurchaseManager providePurchaseManager() {
        return new PurchaseManagerImpl();
    }

    public ReferrerRepository provideReferrerRepository() {
        return new ReferrerRepositoryImpl();
    }

}
