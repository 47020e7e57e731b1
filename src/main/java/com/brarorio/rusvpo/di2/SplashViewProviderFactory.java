/*
 * Creates the SplashPresenter. get() resolves a SessionContract from source and passes it to
 * SplashModule.provideSplashPresenter, which returns a new SplashPresenterImpl. The module and the
 * provider, stored once by the constructor, are the only state.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.domain.auth.SessionContract;
import com.brarorio.rusvpo.presentation.splash.presenter.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SplashViewProviderFactory implements Factory<SplashPresenter> {
    private static final boolean assertionsDisabled;

    private final SplashModule module;
    private final Provider<SessionContract> source;

    static {
        assertionsDisabled = true;
    }

    public SplashViewProviderFactory(SplashModule module, Provider<SessionContract> source) {
        // With the flag true, these checks never throw, and a null module or source fails only at
        // get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && source == null) {
            throw new AssertionError();
        }
        this.source = source;
    }

    @Override
    public SplashPresenter get() {
        // A null presenter from the module is turned into a NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(module.provideSplashPresenter(source.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SplashPresenter> create(SplashModule module, Provider<SessionContract> source) {
        return new SplashViewProviderFactory(module, source);
    }
}
