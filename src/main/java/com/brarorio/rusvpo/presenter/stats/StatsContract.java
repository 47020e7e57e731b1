package com.brarorio.rusvpo.presenter.stats;

import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * getRouterType returns the router repository's router type.
 */
public interface StatsContract extends BasePresenter {

    int getRouterType();

}
