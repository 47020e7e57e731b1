/*
 * Builds the permission screen entirely in code as a RelativeLayout: an app bar holding the
 * toolbar, a message label below it, and a row of two equal-width action buttons below the label.
 * Vertical placement rests on BELOW rules that point at the ids 1 and 2 set on the app bar and the
 * label. The activity takes the toolbar through getToolbar and wires clicks through the two
 * package-private setters, which must run before the view is detached.
 */
package com.brarorio.rusvpo.presentation.vpn.request.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.style.button.permission.CheckPermissionsButtonStyle;
import com.brarorio.rusvpo.presentation.style.button.permission.OpenSettingsButtonStyle;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class RequestVpnLayout extends RelativeLayout {

    private ActionButton openSettingsButton;
    private ActionButton checkPermissionButton;
    private Toolbar toolbar;

    public RequestVpnLayout(Context context) {

        super(context);
        initViews();
    }

    private void initViews() {

        setBackgroundColor(Color.WHITE);

        AppBarLayout appBarLayout = new AppBarLayout(getContext());
        // The label's BELOW rule points at this id, so the two must change together.
        appBarLayout.setId(1);
        appBarLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(appBarLayout);

        toolbar = new Toolbar(getContext());
        toolbar.setId(android.R.id.toggle);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        // ContextCompat resolves the colour resource in a way that works both below and above API
        // level 23.
        toolbar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.navy_blue));

        AppBarLayout.LayoutParams toolbarParams = new AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(toolbarParams);
        appBarLayout.addView(toolbar);

        AppCompatTextView label = new AppCompatTextView(getContext());
        // The button row's BELOW rule refers to this id.
        label.setId(2);
        label.setText(R.string.request_vpn_need_permission);
        // The single-argument setTextSize takes scaled pixels.
        label.setTextSize(16);
        label.setTextColor(Color.BLACK);
        LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Place the label below the app bar (id 1)
        labelParams.addRule(BELOW, 1);
        int margin = DpConverter.dpToPx(5);
        labelParams.topMargin = DpConverter.dpToPx(10);
        labelParams.leftMargin = margin;
        labelParams.rightMargin = margin;
        label.setLayoutParams(labelParams);
        addView(label);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Added with default params first; the setLayoutParams call below replaces them, and its
        // BELOW rule takes effect on the next layout pass.
        addView(layout);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Place the buttons below the label (id 2)
        params.addRule(BELOW, 2);
        params.rightMargin = params.leftMargin = DpConverter.dpToPx(10);
        params.topMargin = DpConverter.dpToPx(25);
        layout.setLayoutParams(params);

        checkPermissionButton = new ActionButton(getContext());
        checkPermissionButton.initView(1);
        CheckPermissionsButtonStyle.apply(checkPermissionButton);
        // Width 0 with weight 1 on both buttons splits the row's free width evenly, so each button
        // gets half once the margins are taken out.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // The gap is split across the two buttons: the right margin here plus the left margin on
        // the second button.
        int spaceBetweenButtons = DpConverter.dpToPx(5);
        buttonParams.rightMargin = spaceBetweenButtons;
        checkPermissionButton.setLayoutParams(buttonParams);
        layout.addView(checkPermissionButton);

        openSettingsButton = new ActionButton(getContext());
        openSettingsButton.initView(2);
        OpenSettingsButtonStyle.apply(openSettingsButton);
        // A fresh params object, because sharing one object would give both buttons the same
        // margins.
        buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        buttonParams.leftMargin = spaceBetweenButtons;
        openSettingsButton.setLayoutParams(buttonParams);
        layout.addView(openSettingsButton);
    }

    void setCheckPermissionClickListener(OnClickListener listener) {

        // Throws NullPointerException once onDetachedFromWindow has cleared the button.
        checkPermissionButton.setOnClickListener(listener);
    }

    void setOpenSettingsClickListener(OnClickListener listener) {

        openSettingsButton.setOnClickListener(listener);
    }

    public Toolbar getToolbar() {

        return toolbar;
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Only the references are dropped; the views stay in the hierarchy, and getToolbar returns
        // null afterwards.
        checkPermissionButton = null;
        openSettingsButton = null;
        toolbar = null;
    }
}
