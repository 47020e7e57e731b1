/*
 * Builds the SettingsContract for the dependency graph. get() takes a SettingsStore from its
 * provider and passes it to InteractorModule.provideInteractor, which wraps it in a new
 * SettingsPresenter from the settings package.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.settings.SettingsStore;
import com.brarorio.rusvpo.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InteractorProviderFactory implements Factory<SettingsContract> {
    private static final boolean assertionsDisabled;

    private final InteractorModule module;
    private final Provider<SettingsStore> store;

    static {
        assertionsDisabled = true;
    }

    public InteractorProviderFactory(InteractorModule module, Provider<SettingsStore> store) {
        // assertionsDisabled is always true, so neither check here throws, and a null is only
        // noticed when get() dereferences it.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && store == null) {
            throw new AssertionError();
        }
        this.store = store;
    }

    @Override
    public SettingsContract get() {
        // store.get() runs on every call, and the module creates a new interactor each time. A
        // null from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideInteractor(store.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsContract> create(InteractorModule module, Provider<SettingsStore> store) {
        return new InteractorProviderFactory(module, store);
    }
}
