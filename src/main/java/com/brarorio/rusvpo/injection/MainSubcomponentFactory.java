/*
 * Creates per-screen injectors for the main activity and five fragments, each from one module the
 * caller supplies. In AppComponent every injector made from one factory instance shares that
 * instance's cached MainNavigator, while each presenter chain is built separately per call.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.di2.DataRepositoryModule;
import com.brarorio.rusvpo.di2.InteractorModule;
import com.brarorio.rusvpo.di2.HomeModule;
import com.brarorio.rusvpo.di2.MainModule;
import com.brarorio.rusvpo.di2.PresenterModule;
import com.brarorio.rusvpo.di2.SettingsModule;

public interface MainSubcomponentFactory {
    HomeFragmentInjector createHomeFragmentInjector(HomeModule module);
    AboutFragmentInjector createAboutFragmentInjector(PresenterModule module);
    ServerListFragmentInjector createServerListFragmentInjector(DataRepositoryModule module);
    MainActivityInjector createMainActivityInjector(MainModule module);
    SettingsFragmentInjector createSettingsFragmentInjector(InteractorModule module);
    StoreFragmentInjector createStoreFragmentInjector(SettingsModule module);
}
