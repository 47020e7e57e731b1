/*
 * Drives the home screen from a DashboardContract. attachView starts the IP lookup, a verification
 * check, the referrer send and the server fetch, then paints the current state and may listen for
 * changes. A connect click goes through loadServers, then either connects through connectIfReady
 * or opens the store. All callbacks share the view and connection fields, which detachView sets to
 * null, so most callbacks check those fields first.
 */
package com.brarorio.rusvpo.presentation.home.presenter;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.vpn.VpnCallback;
import com.brarorio.rusvpo.presentation.helpers.RemainingTimeFormatter;
import com.brarorio.rusvpo.presentation.home.view.HomeView;
import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.talrario.vpnlib.VpnStates;

public class HomePresenter implements HomePresenterContract
{
	private DashboardContract connection;
	private HomeView view;
	/**
	 * Tracks the parity of non-null loadServers answers; only the odd-numbered answers act, as
	 * onConnectClicked explains.
	 */
	private boolean toggled = false;
	/**
	 * onSelectServerClicked installs this callback, and it clears itself on its first result, so
	 * each pick is handled once. It shows the server, then connects at once if the raw state is 1;
	 * if the raw state is 4, it waits for low nibble 1 before connecting.
	 */
	private ResultCallback<Country> serverPickedCallback = result -> {
		connection.setCallback(null);
		view.showServer(result);
		if (connection.getState() == 1)
			connectIfReady();
		else if (connection.getState() == 4)
			connection.addStateListener(new VpnCallback() {
				@Override
				public void onStateChanged(int state) {
					if (VpnStates.getLowNibble(state) == 1)
					{
						view.showConnectionState(state);
						connectIfReady();
					}
				}

				@Override
				public void onPermissionDenied() {
					if (view != null)
						view.openVpnPermission();
				}
			},false);
	};


	public HomePresenter(DashboardContract connection)
	{
		this.connection = connection;
	}

	@Override
	public void attachView(HomeView view)
	{
		this.view = view;
		connection.loadIpInfo(this::applyStatus,false);
		// Each attach shows one of the two verification dialogs, depending on the check's answer.
		connection.checkConnection(connected -> {
			if (connected)
				this.view.showVerificationSuccess();
			else
				this.view.showVerificationFailure();
		});
		connection.sendReferrer();
		// The callback captures the view passed in here, not the field, so detachView does not
		// reach it.
		connection.connectToServer(ServerDataCallback.create(view));
		int state = connection.getState();
		this.view.showConnectionState(state);


		// A listener is set only when the low nibble is 2 at attach time; it reloads IP info once
		// the low nibble reaches 4.
		if (VpnStates.getLowNibble(state) == 2)
		{
			connection.setStateListener(new VpnCallback() {
				@Override
				public void onStateChanged(int state) {
					if (HomePresenter.this.view == null)
						return;
					HomePresenter.this.view.showConnectionState(state);
					if (VpnStates.getLowNibble(state) == 4)
						if (connection != null)
							connection.loadIpInfo((status) -> HomePresenter.this.applyStatus(status),true);
				}

				@Override
				public void onPermissionDenied() {

				}
			});
		}
	}

	private void applyStatus(GeoLocation status)
	{
		if (view!=null && status!=null)
			view.showStatus(status);
	}

	@Override
	public void onNavIconClicked()
	{
		view.openMainMenu();
	}

	@Override
	public void onConnectClicked()
	{
		connection.loadServers(status -> {
			if (status==null)
				return;
			// Flips on every non-null result. With a stored account loadServers answers twice (the
			// stored one, then the server's), so one answer of each click goes on.
			toggled = !toggled;
			if (!toggled)
				return;

			// An active account, or an end date that RemainingTimeFormatter counts as past its
			// cutoff, goes straight to connectIfReady. Otherwise the store opens, and reconnect
			// then reloads servers with a null callback.
			if (status.isActive() || RemainingTimeFormatter.isAfterCutoff(status.getEndsAt()))
				connectIfReady();
			else if (view!=null && connection!=null)
			{
				view.openStore();
				connection.reconnect(s -> {
					if (connection!=null)
						connection.loadServers(null);
				});
				view.showConnectionState(1);
			}
		});
	}

	private void connectIfReady()
	{
		if (view == null || connection == null)
			return;
		connection.addStateListener(new VpnCallback() {
			@Override
			public void onStateChanged(int state) {
				if (view == null)
					return;
				view.showConnectionState(state);
				if (VpnStates.getLowNibble(state) == 4 ||
						VpnStates.getLowNibble(state) == 1
						)
					if (connection != null)
						connection.loadIpInfo((status) -> HomePresenter.this.applyStatus(status),true);
			}

			@Override
			public void onPermissionDenied() {
				if (view != null)
					view.openVpnPermission();
			}
		},true);
	}

	@Override
	public void onSelectServerClicked()
	{
		view.openServerSelection();
		connection.setCallback(serverPickedCallback);
	}

	@Override
	public void detachView()
	{
		if (connection!=null)
			connection.release();
		connection = null;
		view = null;
	}
}
