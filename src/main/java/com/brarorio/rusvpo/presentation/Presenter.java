package com.brarorio.rusvpo.presentation;

/**
 * T is the view type this presenter drives once attach has been called.
 */
public interface Presenter<T> {

    /**
     * Attaches view to presenter.
     *
     * @param view View to be attached.
     */
    void attach(T view);

    /**
     * Resets Presenter and releases the references it holds.
     */
    void buildLayout();
}
