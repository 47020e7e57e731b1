package com.brarorio.rusvpo.presenter.stats;

import com.brarorio.rusvpo.data.router.RouterRepository;

/**
 * getTraffic returns the repository's router type; calling it after release dereferences a null
 * field.
 */
public class StatsPresenter implements StatsContract {

    private RouterRepository statsRepository;

    public StatsPresenter(RouterRepository statsRepository) {
        this.statsRepository = statsRepository;
    }

    @Override
    public int getTraffic() {
        return statsRepository.getRouterType();
    }

    @Override
    public void release() {
        statsRepository = null;
    }
}
