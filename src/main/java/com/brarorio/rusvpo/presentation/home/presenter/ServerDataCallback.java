package com.brarorio.rusvpo.presentation.home.presenter;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presentation.home.view.HomeView;

final class ServerDataCallback implements ResultCallback
{
	private final HomeView view;

	private ServerDataCallback(HomeView view)
	{
		this.view = view;
	}

	static ResultCallback create(HomeView view)
	{
		return new ServerDataCallback(view);
	}

	@Override
	public void onResult(Object data)
	{
		view.showServer((Country) data);
	}
}
