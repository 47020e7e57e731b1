/*
 * Base contract that adds one release method to each presenter contract extending it.
 */
package com.brarorio.rusvpo.presenter;

public interface BasePresenter {

    void release();

}
