/*
 * Exposes the SettingsStore of one DataStoreModule to the dependency graph. The module reference,
 * set once in the constructor, is the only state.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.settings.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SettingsStore through DataStoreModule.provideSettingsStore(). Each get() calls the
 * module again, and nothing is cached here.
 */
public final class StorageProviderFactory implements Factory<SettingsStore> {
    private static final boolean assertionsDisabled;

    private final DataStoreModule component;

    static {
        assertionsDisabled = true;
    }

    public StorageProviderFactory(DataStoreModule component) {
        // The flag is always true, so this check never throws, and a null component stays stored
        // until get() dereferences it.
        if (!assertionsDisabled && component == null) {
            throw new AssertionError();
        }
        this.component = component;
    }

    @Override
    public SettingsStore get() {
        return Preconditions.checkNotNull(component.provideSettingsStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsStore> create(DataStoreModule component) {
        return new StorageProviderFactory(component);
    }
}
