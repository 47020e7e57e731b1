/*
 * Forwards each Country result to showServer on the HomeView fixed at creation; create is the only
 * way to build one.
 */
package com.brarorio.rusvpo.presentation.home.presenter;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presentation.home.view.HomeView;

final class ServerDataCallback implements ResultCallback<Country>
{
	private final HomeView view;

	private ServerDataCallback(HomeView view)
	{
		this.view = view;
	}

	static ResultCallback<Country> create(HomeView view)
	{
		return new ServerDataCallback(view);
	}

	@Override
	public void onResult(Country data)
	{
		view.showServer(data);
	}
}
