/*
 * Hosts the home screen. It builds a HomeContentView, gets its navigator and presenter injected,
 * attaches itself as the presenter's HomeView and wires the three clicks to the presenter.
 * HomeView calls from the presenter become content-view updates, dialogs, or navigation through
 * MainNavigator and the hosting MainActivity. onDestroyView detaches the presenter and drops the
 * view, presenter and navigator.
 */
package com.brarorio.rusvpo.presentation.home.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.home.presenter.HomePresenterContract;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;

public class HomeFragment extends Fragment implements HomeView
{
	private HomeContentView contentView;
	/**
	 * These two fields are package-private so that HomeFragmentInjector can set them.
	 */
	MainNavigator mainNavigator;
	HomePresenterContract presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved)
	{
		super.onCreateView(inflater, container, saved);
		contentView = new HomeContentView(getActivity());
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle saved)
	{
		super.onViewCreated(view, saved);
		// Injection must run before attachView, which uses presenter; listeners are bound last,
		// once the presenter has this view.
		ComponentProvider.getHomeComponent().inject(this);
		presenter.attachView(this);
		bindListeners();
	}

	private void bindListeners()
	{
		contentView.setOnToolbarNavIconClickListener((v) -> this.presenter.onNavIconClicked());
		contentView.setOnSelectServerButtonClickListener((v) -> this.presenter.onSelectServerClicked());
		contentView.setOnConnectButtonClickListener((v) -> this.presenter.onConnectClicked());
	}

	@Override
	public void showStatus(GeoLocation status)
	{
		contentView.setIp(status.getIp());
		contentView.setFlagImage(status.getIsoCode());
		contentView.setProtectionStatus(status.isConnected());
	}

	@Override
	public void openServerSelection()
	{
		mainNavigator.showServerList();
	}

	@Override
	public void openStore()
	{
		Bundle args = new Bundle();
		// The store screen receives this flag in its arguments bundle under exactly this key.
		args.putBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION",true);
		mainNavigator.showStore(args);
	}

	@Override
	public void showServer(Country country)
	{
		// The check covers server results that arrive after onDestroyView has cleared contentView.
		if (contentView!=null)
			contentView.setServer(country);
	}

	@Override
	public void openVpnPermission()
	{
		mainNavigator.openRequestVpn();
	}

	@Override
	public void showConnectionState(int state)
	{
		contentView.updateConnectionState(state);
	}

	@Override
	public void showVerificationSuccess()
	{
		new android.support.v7.app.AlertDialog.Builder(getActivity())
				.setTitle(R.string.home_verification_success_title)
				.setMessage(R.string.home_verification_success_message)
				.setPositiveButton(android.R.string.ok,null)
				.show();
	}

	@Override
	public void showVerificationFailure()
	{
		new android.support.v7.app.AlertDialog.Builder(getActivity())
				.setTitle(R.string.home_verification_failure_title)
				.setMessage(R.string.home_verification_failure_message)
				.setPositiveButton(android.R.string.ok,null)
				.show();
	}

	/**
	 * Casts the host activity to MainActivity, so any other host throws ClassCastException.
	 */
	@Override
	public void openMainMenu()
	{
		((MainActivity) getActivity()).toggleDrawer();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Detaching first lets the presenter release its connection before the fields are cleared.
		if (presenter != null)
			presenter.detachView();
		presenter = null;
		contentView = null;
		mainNavigator = null;
	}
}
