/*
 * Hands RouterRepository to the dependency graph from a single DataStoreModule, which is the only
 * state here and is reached only through get().
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.router.RouterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RouterRepository through DataStoreModule.provideRouterRepository(). Each get() calls the
 * module again, and nothing is cached here.
 */
public final class ConfigProviderFactory implements Factory<RouterRepository> {
    private static final boolean assertionsDisabled;

    private final DataStoreModule component;

    static {
        assertionsDisabled = true;
    }

    public ConfigProviderFactory(DataStoreModule component) {
        // The flag is fixed to true in the static block, so this null check never throws, and a
        // null component fails at the first get() instead.
        if (!assertionsDisabled && component == null) {
            throw new AssertionError();
        }
        this.component = component;
    }

    @Override
    public RouterRepository get() {
        return Preconditions.checkNotNull(component.provideRouterRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RouterRepository> create(DataStoreModule component) {
        return new ConfigProviderFactory(component);
    }
}
