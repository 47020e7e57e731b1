package com.brarorio.rusvpo.presenter.stats;

import com.brarorio.rusvpo.data.router.RouterRepository;

/**
 * getRouterType returns the repository's router type; calling it after release dereferences a null
 * field.
 */
public class StatsPresenter implements StatsContract {

    private RouterRepository routerRepository;

    public StatsPresenter(RouterRepository routerRepository) {
        this.routerRepository = routerRepository;
    }

    @Override
    public int getRouterType() {
        return routerRepository.getRouterType();
    }

    @Override
    public void release() {
        routerRepository = null;
    }
}
