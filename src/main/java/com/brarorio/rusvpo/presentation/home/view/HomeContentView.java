/*
 * Builds the whole home screen in code as a ConstraintLayout. It holds a toolbar, a server button
 * with its label, an IP line with a label to its left and a flag to its right, a protection label,
 * a shield indicator and a connect button, all placed by constraints on view ids. Setters let
 * HomeFragment attach click listeners and push IP, flag, protection and server data.
 * updateConnectionState restyles the button and shield from a state code. Flags load through
 * Picasso from ApiClient's base URL.
 */
package com.brarorio.rusvpo.presentation.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarorio.rusvpo.data.utils.cloud.ApiClient;
import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;
import com.brarorio.rusvpo.presentation.pin.ActionButton;
import com.brarorio.rusvpo.presentation.pin.ShieldView;
import com.brarorio.rusvpo.presentation.style.button.connection.CancelButtonStyle;
import com.brarorio.rusvpo.presentation.style.button.connection.ConnectButtonStyle;
import com.brarorio.rusvpo.presentation.style.button.connection.DisconnectButtonStyle;
import com.brarorio.rusvpo.presentation.style.button.connection.SelectServerButtonStyle;
import com.brarorio.rusvpo.presentation.style.text.status.DefaultIpLabelStyle;
import com.brarorio.rusvpo.presentation.style.text.status.IpLabelStyle;
import com.brarorio.rusvpo.presentation.style.text.status.ProtectedLabelStyle;
import com.brarorio.rusvpo.presentation.style.text.status.SelectServerLabelStyle;
import com.brarorio.rusvpo.presentation.style.text.status.UnprotectedLabelStyle;
import com.brarorio.rusvpo.utils.Logger;
import com.talrario.vpnlib.VpnStates;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

/**
 * The lint check is silenced because the only constructor takes an Activity, which buildLayout
 * needs for window styling, so this view is built in code and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class HomeContentView extends ConstraintLayout
{
	/**
	 * buildLayout creates all seven child views, and onDetachedFromWindow sets them back to null.
	 */
	private Toolbar toolbar;
	private ActionButton serverButton;
	private AppCompatTextView ipText;
	private AppCompatImageView flagImage;
	private AppCompatTextView protectionText;
	private ShieldView connectionIndicator;
	private ActionButton connectButton;
	// Picasso holds a Target only weakly; the view keeps the flag's Target until it loads.
	private Target flagTarget;

	public HomeContentView(Activity context)
	{
		super(context);
		buildLayout(context);
	}

	private void buildLayout(Activity activity)
	{
		// constraints on id 1 below refer to this root view
		setId(1);
		setClickable(true);
		// Asks for padding from the system window insets, so the toolbar at the top is not drawn
		// under the status bar.
		setFitsSystemWindows(true);
		setBackground(createBackground());

		// setStatusBarColor exists only from Lollipop, and it takes effect only once
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window w = activity.getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.twilight_blue));
		}

		toolbar = new Toolbar(getContext());
		toolbar.setTitle(R.string.app_name);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setBackgroundColor(Color.TRANSPARENT);
		toolbar.setNavigationIcon(R.drawable.ic_menu);
		// ScreenUtils supplies the height; only the top edge is pinned, to the root.
		ConstraintLayout.LayoutParams toolbarParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getToolbarHeight());
		toolbarParams.topToTop = 1;
		toolbar.setLayoutParams(toolbarParams);
		addView(toolbar);

		serverButton = new ActionButton(getContext());
		serverButton.initView(2);
		SelectServerButtonStyle.apply(serverButton);
		ConstraintLayout.LayoutParams serverButtonParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		serverButtonParams.rightToRight = 1;
		serverButtonParams.leftToLeft = 1;
		serverButtonParams.topToTop = 1;
		serverButtonParams.bottomToBottom = 1;
		// The button is pinned to all four root edges, so verticalBias alone places it vertically.
		// For example, with 1000 px of free height, 0.15 leaves 150 px above and 850 px below.
		serverButtonParams.verticalBias = 0.15f;
		serverButton.setLayoutParams(serverButtonParams);
		addView(serverButton);

		AppCompatTextView selectServerLabel = new AppCompatTextView(getContext());
		SelectServerLabelStyle.apply(selectServerLabel);
		ConstraintLayout.LayoutParams selectServerLabelParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The label's bottom edge sits on the top of view id 2, the same view ipText hangs below,
		// with a 5 dp gap; the left and right constraints center it.
		selectServerLabelParams.bottomToTop = 2;
		selectServerLabelParams.leftToLeft = 1;
		selectServerLabelParams.rightToRight = 1;
		selectServerLabelParams.bottomMargin = DpConverter.dpToPx(5);
		selectServerLabel.setLayoutParams(selectServerLabelParams);
		addView(selectServerLabel);

		ipText = new AppCompatTextView(getContext());
		// Id 5 anchors the label to its left, the flag to its right and the protection label
		// beneath it.
		ipText.setId(5);
		DefaultIpLabelStyle.apply(ipText);
		ConstraintLayout.LayoutParams ipTextParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ipTextParams.topToBottom = 2;
		ipTextParams.topMargin = DpConverter.dpToPx(15);
		ipTextParams.leftToLeft = 1;
		ipTextParams.rightToRight = 1;
		ipText.setLayoutParams(ipTextParams);
		addView(ipText);

		AppCompatTextView myIpTextView = new AppCompatTextView(getContext());
		IpLabelStyle.apply(myIpTextView);
		ConstraintLayout.LayoutParams myIpTextViewParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// rightToLeft 5 puts this label's right edge at ipText's left edge, 10 dp apart, and
		// bottomToBottom 5 aligns their bottom edges.
		myIpTextViewParams.rightToLeft = 5;
		myIpTextViewParams.bottomToBottom = 5;
		myIpTextViewParams.rightMargin = DpConverter.dpToPx(10);
		myIpTextView.setLayoutParams(myIpTextViewParams);
		addView(myIpTextView);

		flagImage = new AppCompatImageView(getContext());
		// The flag box is 35 x 22 dp, the same size setServer resizes flags to for the server
		// button.
		ConstraintLayout.LayoutParams flagImageParams = new ConstraintLayout.LayoutParams(DpConverter.dpToPx(35), DpConverter.dpToPx(22));
		flagImageParams.leftToRight = 5;
		flagImageParams.bottomToBottom = 5;
		flagImageParams.leftMargin = DpConverter.dpToPx(10);
		flagImage.setLayoutParams(flagImageParams);
		addView(flagImage);

		protectionText = new AppCompatTextView(getContext());
		protectionText.setId(6);
		UnprotectedLabelStyle.apply(protectionText);
		ConstraintLayout.LayoutParams protectionTextParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		protectionTextParams.topToBottom = ipText.getId();
		protectionTextParams.rightToRight = 1;
		protectionTextParams.leftToLeft = 1;
		protectionTextParams.topMargin = DpConverter.dpToPx(5);
		protectionText.setLayoutParams(protectionTextParams);
		addView(protectionText);

		connectButton = new ActionButton(getContext());
		connectButton.initView(3);
		ConnectButtonStyle.apply(connectButton);
		// The button takes 80% of the screen width; for example, a 1080 px screen gives 864 px,
		// and the cast drops any fraction.
		int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.80f);
		ConstraintLayout.LayoutParams connectButtonParams = new ConstraintLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		connectButtonParams.rightToRight = 1;
		connectButtonParams.leftToLeft = 1;
		connectButtonParams.topToTop = 1;
		connectButtonParams.bottomToBottom = 1;
		// Bias 0.85 keeps this button low; the shield below uses 0.54, just under the middle, and
		// the server button uses 0.15, near the top.
		connectButtonParams.verticalBias = 0.85f;
		connectButton.setLayoutParams(connectButtonParams);
		addView(connectButton);

		connectionIndicator = new ShieldView(getContext());
		ConstraintLayout.LayoutParams connectionIndicatorParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		connectionIndicatorParams.rightToRight = 1;
		connectionIndicatorParams.leftToLeft = 1;
		connectionIndicatorParams.topToTop = 1;
		connectionIndicatorParams.bottomToBottom = 1;
		connectionIndicatorParams.verticalBias = 0.54f;
		connectionIndicator.setLayoutParams(connectionIndicatorParams);
		addView(connectionIndicator);
	}

	private Drawable createBackground()
	{
		// GradientDrawable with BOTTOM_TOP draws the first color at the bottom, so navy fades up
		// into the twilight blue that the status bar also uses.
		int[] colors = {
				android.support.v4.content.ContextCompat.getColor(getContext(), R.color.navy_blue),
				android.support.v4.content.ContextCompat.getColor(getContext(), R.color.twilight_blue)
		};
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		drawable.setCornerRadius(0f);
		return drawable;
	}

	public void setOnToolbarNavIconClickListener(View.OnClickListener listener)
	{
		this.toolbar.setNavigationOnClickListener(listener);
	}

	public void setOnSelectServerButtonClickListener(View.OnClickListener listener)
	{
		this.serverButton.setOnClickListener(listener);
	}

	public void setOnConnectButtonClickListener(View.OnClickListener listener)
	{
		this.connectButton.setOnClickListener(listener);
	}

	public void setFlagImage(String countryCode)
	{
		// The code is lowercased and appended to the base URL; for example, "DE" becomes
		// <base>flags/640x480/de.png.
		String imageUrl = String.format(Locale.getDefault(), "%sflags/640x480/%s.png", ApiClient.getBaseUrl(), countryCode.toLowerCase());
		// fit() waits until flagImage is measured and scales the image to its size, and centerCrop
		// fills the 35 x 22 dp box.
		Picasso.get().load(imageUrl).fit().centerCrop().into(flagImage);
		// setServer(null) hides it.
		flagImage.setVisibility(VISIBLE);
	}

	public void setIp(String ip)
	{
		ipText.setText(ip);
	}

	public void setCountry(String country)
	{
		serverButton.setText(country);
	}

	public void setProtectionStatus(boolean isProtected)
	{
		if(isProtected)
			ProtectedLabelStyle.apply(protectionText);
		else
			UnprotectedLabelStyle.apply(protectionText);
	}

	/**
	 * Loads the server's flag at flag-box size into the server button's left drawable, and sets
	 * the button text right away without waiting for the image.
	 */
	public void setServer(Country server)
	{
		if (server == null)
		{
			serverButton.setText(R.string.home_button_select_server);
			flagImage.setVisibility(GONE);
			return;
		}

		Picasso.get().load(String.format(Locale.getDefault(),"%sflags/640x480/%s.png",ApiClient.getBaseUrl(),server.getCode()))
				.resize(DpConverter.dpToPx(35),DpConverter.dpToPx(22))
				.into(flagTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						// The flag may arrive after the view left the window and dropped its fields.
						if (serverButton == null)
							return;
						BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap);
						serverButton.setCompoundDrawables(drawable,null,getResources().getDrawable(R.drawable.ic_arrow_drop_down),null);
					}

					@Override
					public void onPrepareLoad(Drawable drawable) {

					}

					@Override
					public void onBitmapFailed(Exception e, Drawable drawable) {
						Logger.error(String.valueOf(drawable));
					}
				});
		// For example, a first hotspot named Frankfurt in a country named Germany gives a tab
		// followed by "Frankfurt, Germany".
		serverButton.setText(String.format(Locale.getDefault(), "\t%s, %s", server.getHotspots().get(0).getName(), server.getName()));
	}

	/**
	 * Chooses the look by the state's low nibble. A value of 4 applies the disconnect style and
	 * marks the shield connected. A value of 1 sets the label to unprotected, clears the shield
	 * and applies the connect style. A value of 2 only applies the cancel style. A value of 12
	 * applies the disconnect style with an unprotected label. The raw value -1 is tested after
	 * these, and it is the only case that calls start() on the shield. Any other state changes
	 * nothing.
	 */
	public void updateConnectionState(int state)
	{
		if (VpnStates.getLowNibble(state) == 4)
		{
			DisconnectButtonStyle.apply(connectButton);
			connectionIndicator.setConnectionStatus(true);
			connectionIndicator.stop();
		}
		else if (VpnStates.getLowNibble(state) == 1)
		{
			setProtectionStatus(false);
			connectionIndicator.setConnectionStatus(false);
			ConnectButtonStyle.apply(connectButton);
			connectionIndicator.stop();
		}
		else if (VpnStates.getLowNibble(state) == 2)
		{
			CancelButtonStyle.apply(connectButton);
		}
		else if (VpnStates.getLowNibble(state) == 12)
		{
			setProtectionStatus(false);
			DisconnectButtonStyle.apply(connectButton);
			connectionIndicator.stop();
		}
		else if (state == -1)
		{
			CancelButtonStyle.apply(connectButton);
			connectionIndicator.start();
		}
	}

	/**
	 * Clears all seven child fields once the view leaves the window; flagTarget is left set.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		toolbar = null;
		serverButton = null;
		ipText = null;
		flagImage = null;
		protectionText = null;
		connectionIndicator = null;
		connectButton = null;
	}
}
