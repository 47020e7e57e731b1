/*
 * Supplies VpnPermissionHelper with no input beyond the VpnViewModule. That module's
 * providePermissionHelper is package-private, which this factory can reach because it shares the
 * package.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.vpn.permission.VpnPermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls providePermissionHelper(), which always returns a new VpnPermissionHelper.
 */
public final class VpnViewProviderFactory implements Factory<VpnPermissionHelper> {
    private static final boolean assertionsDisabled;

    private final VpnViewModule module;

    static {
        assertionsDisabled = true;
    }

    public VpnViewProviderFactory(VpnViewModule module) {
        // assertionsDisabled is true, so this check never throws, and a null module fails at the
        // first get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public VpnPermissionHelper get() {
        // A null from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(module.providePermissionHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VpnPermissionHelper> create(VpnViewModule module) {
        return new VpnViewProviderFactory(module);
    }
}
