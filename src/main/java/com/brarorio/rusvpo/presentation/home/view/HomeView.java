/*
 * Operations the presenter calls on the home screen: showing data and connection state, showing
 * dialogs and opening other screens.
 */
package com.brarorio.rusvpo.presentation.home.view;

import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.location.model.Country;

public interface HomeView
{
	void showStatus(GeoLocation status);
	void showServer(Country country);
	void openStore();
	void openVpnPermission();
	void showVerificationSuccess();
	void showVerificationFailure();
	void openMainMenu();

	void openServerSelection();
	void showConnectionState(int state);
}
