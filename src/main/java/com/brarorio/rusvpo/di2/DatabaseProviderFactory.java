/*
 * Feeds VpnRepository into the dependency graph from one DataStoreModule, which is stored at
 * construction and used only from get().
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies VpnRepository through DataStoreModule.provideVpnRepository(). Each get() calls the
 * module again, and nothing is cached here.
 */
public final class DatabaseProviderFactory implements Factory<VpnRepository> {
    private static final boolean assertionsDisabled;

    private final DataStoreModule component;

    static {
        assertionsDisabled = true;
    }

    public DatabaseProviderFactory(DataStoreModule component) {
        // The check never fires because the flag is always true, so a null component stays stored
        // until get() dereferences it.
        if (!assertionsDisabled && component == null) {
            throw new AssertionError();
        }
        this.component = component;
    }

    @Override
    public VpnRepository get() {
        return Preconditions.checkNotNull(component.provideVpnRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VpnRepository> create(DataStoreModule component) {
        return new DatabaseProviderFactory(component);
    }
}
