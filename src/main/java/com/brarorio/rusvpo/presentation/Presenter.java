package com.brarorio.rusvpo.presentation;

/**
 * T is the view type this presenter drives once attachView has been called.
 */
public interface Presenter<T> {

    /**
     * Attaches view to presenter.
     *
     * @param view View to be attached.
     */
    void attachView(T view);

    /**
     * Resets Presenter and releases the references it holds.
     */
    void detachView();
}
