package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigatorImpl;

public class MainRouterModule {

    /**
     * getRouterType() is always called, so useCase must be non-null; either branch returns a new
     * MainNavigatorImpl.
     */
    public MainNavigator provideMainNavigator(RouterRepository useCase) {
        // Both router types are served by the same navigator.
        if (useCase.getRouterType() == 1){
            return new MainNavigatorImpl();
        }else{
            return new MainNavigatorImpl();
        }
    }
}
