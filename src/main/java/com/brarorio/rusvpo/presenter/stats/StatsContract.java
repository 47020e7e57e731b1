package com.brarorio.rusvpo.presenter.stats;

import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * getTraffic returns an int supplied by the stats repository.
 */
public interface StatsContract extends BasePresenter {

    int getTraffic();

}
