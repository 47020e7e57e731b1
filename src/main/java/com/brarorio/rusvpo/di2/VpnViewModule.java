package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.vpn.permission.VpnPermissionHelper;

import dagger.Module;
import dagger.Provides;

@Module
public class VpnViewModule {
    /**
     * Provide VPN permission view
     *
     * @return vpn permission view
     */
    @Provides
    VpnPermissionHelper providePermissionHelper() {
        // This has no scope annotation and no arguments, so every request gets a fresh helper.
        return new VpnPermissionHelper();
    }
}
