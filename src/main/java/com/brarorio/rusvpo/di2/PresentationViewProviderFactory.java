/*
 * Produces the presentation-layer SettingsPresenter for the dependency graph. get() resolves the
 * SettingsContract provider and passes the result to InteractorModule.providePresenter, which
 * builds a SettingsPresenterImpl around it. The constructor only stores the module and the
 * provider.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presentation.settings.presenter.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresentationViewProviderFactory implements Factory<SettingsPresenter> {
    private static final boolean assertionsDisabled;

    private final InteractorModule module;
    private final Provider<SettingsContract> interactor;

    static {
        assertionsDisabled = true;
    }

    public PresentationViewProviderFactory(InteractorModule module, Provider<SettingsContract> interactor) {
        // The flag is true, so neither null check throws. A null argument is kept and fails on the
        // first get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && interactor == null) {
            throw new AssertionError();
        }
        this.interactor = interactor;
    }

    @Override
    public SettingsPresenter get() {
        // The interactor provider runs before the module, so if it throws, no presenter is built.
        // A null result throws NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(interactor.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory method that mirrors the constructor.
     */
    public static Factory<SettingsPresenter> create(InteractorModule module, Provider<SettingsContract> interactor) {
        return new PresentationViewProviderFactory(module, interactor);
    }
}
