/*
 * Fills a ServerListFragment's members; created from a DataRepositoryModule by
 * MainSubcomponentFactory.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragment;

public interface ServerListFragmentInjector {
    void inject(ServerListFragment serverListFragment);
}
