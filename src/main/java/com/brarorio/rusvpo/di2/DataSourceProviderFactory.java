/*
 * Hands AuthRepository to the dependency graph from a DataStoreModule kept as the only state. The
 * constructor stores it, and get() does the work.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AuthRepository through DataStoreModule.provideAuthRepository(). Each get() calls the
 * module again, and nothing is cached here.
 */
public final class DataSourceProviderFactory implements Factory<AuthRepository> {
    private static final boolean assertionsDisabled;

    private final DataStoreModule component;

    static {
        assertionsDisabled = true;
    }

    public DataSourceProviderFactory(DataStoreModule component) {
        // assertionsDisabled is true, so this check is skipped. A null component is kept and
        // surfaces as a NullPointerException on get().
        if (!assertionsDisabled && component == null) {
            throw new AssertionError();
        }
        this.component = component;
    }

    @Override
    public AuthRepository get() {
        return Preconditions.checkNotNull(component.provideAuthRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthRepository> create(DataStoreModule component) {
        return new DataSourceProviderFactory(component);
    }
}
