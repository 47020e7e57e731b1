/*
 * Fills a RepositoryHolder's members; RootComponent.createUtilsComponent returns one and needs no
 * module.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.data.utils.repositories.RepositoryHolder;

public interface UtilsInjector {
    void inject(RepositoryHolder repositoryHolder);
}
