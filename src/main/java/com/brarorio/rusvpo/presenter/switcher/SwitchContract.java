/*
 * Declares reading and setting a boolean switch, and applying logging from a checked flag.
 */
package com.brarorio.rusvpo.presenter.switcher;

import com.brarorio.rusvpo.presenter.BasePresenter;

public interface SwitchContract extends BasePresenter {

    boolean isActive();

    void setActive(boolean isChecked);

    void applyLogging(boolean isChecked);
}
