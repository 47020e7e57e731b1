/*
 * Click handlers that the home view forwards to its presenter, added to the attach and detach of
 * Presenter.
 */
package com.brarorio.rusvpo.presentation.home.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.home.view.HomeView;

public interface HomePresenterContract extends Presenter<HomeView>
{
	void onNavIconClicked();
	void onConnectClicked();
	void onSelectServerClicked();
}
