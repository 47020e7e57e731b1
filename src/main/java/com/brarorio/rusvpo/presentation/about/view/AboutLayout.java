/*
 * Builds the About screen in code as a ConstraintLayout: a toolbar at the top, a header with logo
 * and version text, and three buttons spread below it. Views find each other through fixed ids set
 * here: 1 for this root, 7 for the header, 5 and 6 for the logo and version text, with 2 to 4
 * handed to each ActionButton's initView. The fragment attaches its click handlers through the
 * setters for the back icon, the three buttons and the header.
 */
package com.brarorio.rusvpo.presentation.about.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;
import com.brarorio.rusvpo.presentation.helpers.buttons.about.AboutButtonStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

import java.util.Locale;

public class AboutLayout extends ConstraintLayout {

    private Toolbar toolbar;
    private ActionButton privacyButton;
    private ActionButton termsButton;
    private ActionButton subscriptionsButton;
    private RelativeLayout headerLayout;

    public AboutLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from the constructor; every call adds another toolbar, header and button set, since
     * nothing is removed first.
     */
    public void initViews() {
        // The children's constraints that name id 1 point at this layout itself.
        setId(1);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the root consumes touches on empty areas instead of letting them reach
        // views underneath.
        setClickable(true);

        toolbar = new Toolbar(getContext());
        toolbar.setTitle(R.string.menu_item_about);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        ConstraintLayout.LayoutParams toolbarLp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getToolbarHeight());
        // Only the top is constrained, so the toolbar sits at the root's top edge.
        toolbarLp.topToTop = 1;
        toolbar.setLayoutParams(toolbarLp);
        addView(toolbar);

        initLogoHeader();

        privacyButton = new ActionButton(getContext());
        privacyButton.initView(2);
        privacyButton.setText(R.string.about_button_privacy);

        AboutButtonStyler.styleAboutButton(privacyButton);

        // buttons hang below the header (id 7) and are spread vertically by bias
        ConstraintLayout.LayoutParams privacyLp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyLp.topToBottom = 7;
        privacyLp.leftToLeft = 1;
        privacyLp.rightToRight = 1;
        // Worked example: if 500px lie between the header's bottom and the root's bottom and a
        // button is 50px tall, the 450px of slack splits 31% above and 69% below, so privacy
        // starts about 140px under the header.
        privacyLp.bottomToBottom = 1;
        // The three bias values rise by 0.27 each: 0.31, 0.58, then 0.85. Keep that spacing when
        // buttons are added or reordered.
        privacyLp.verticalBias = 0.31F;
        // One 20dp value, converted to pixels once, insets all three buttons on both sides.
        int margin = DpConverter.dpToPx(20);
        privacyLp.leftMargin = margin;
        privacyLp.rightMargin = margin;
        privacyButton.setLayoutParams(privacyLp);
        addView(privacyButton);

        termsButton = new ActionButton(getContext());
        termsButton.initView(3);
        termsButton.setText(R.string.about_button_terms);
        AboutButtonStyler.styleAboutButton(termsButton);

        ConstraintLayout.LayoutParams termsLp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        termsLp.topToBottom = 7;
        termsLp.leftToLeft = 1;
        termsLp.rightToRight = 1;
        termsLp.bottomToBottom = 1;
        // Constraints match the privacy button's and only the bias moves it, so in the same 450px
        // example terms starts 261px under the header.
        termsLp.verticalBias = 0.58F;
        termsLp.leftMargin = margin;
        termsLp.rightMargin = margin;
        termsButton.setLayoutParams(termsLp);
        addView(termsButton);

        subscriptionsButton = new ActionButton(getContext());
        subscriptionsButton.initView(4);
        subscriptionsButton.setText(R.string.about_button_subscriptions);
        AboutButtonStyler.styleAboutButton(subscriptionsButton);

        ConstraintLayout.LayoutParams subscriptionsLp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        subscriptionsLp.topToBottom = 7;
        subscriptionsLp.leftToLeft = 1;
        subscriptionsLp.rightToRight = 1;
        subscriptionsLp.bottomToBottom = 1;
        // In that example subscriptions starts about 382px under the header, about 121px below the
        // top of an equally tall terms button.
        subscriptionsLp.verticalBias = 0.85F;
        subscriptionsLp.leftMargin = margin;
        subscriptionsLp.rightMargin = margin;
        subscriptionsButton.setLayoutParams(subscriptionsLp);
        addView(subscriptionsButton);
    }

    /**
     * Builds the tappable header, a RelativeLayout holding the logo and version text, and adds it
     * to the root.
     */
    private void initLogoHeader() {
        headerLayout = new RelativeLayout(getContext());
        // Id 7 is what each button's topToBottom points at, so changing it here means changing all
        // three.
        headerLayout.setId(7);
        // The header carries the hidden tap listener, and with sound effects off those taps make
        // no click sound.
        headerLayout.setSoundEffectsEnabled(false);
        ConstraintLayout.LayoutParams layoutLp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 100dp is measured from the root's top, not from the toolbar's bottom, so the
        // toolbar's height falls inside it.
        layoutLp.topMargin = DpConverter.dpToPx(100);
        layoutLp.topToTop = 1;
        headerLayout.setLayoutParams(layoutLp);

        ImageView logo = new ImageView(getContext());
        // Id 5 anchors the version text's ALIGN_BOTTOM and ALIGN_LEFT rules.
        logo.setId(5);
        logo.setImageResource(R.drawable.ic_logo_black);

        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DpConverter.dpToPx(80));
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        logo.setLayoutParams(logoLp);
        headerLayout.addView(logo);

        TextView appName = new TextView(getContext());
        appName.setId(6);
        appName.setTextColor(ContextCompat.getColor(getContext(), R.color.about_label_version));
        appName.setTextSize(15.0F);
        appName.setTextIsSelectable(true);
        RelativeLayout.LayoutParams appNameLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the margin below, the version text shares the logo's bottom edge and
        // starts 63dp right of the logo's left edge.
        appNameLp.addRule(RelativeLayout.ALIGN_BOTTOM, 5);
        appNameLp.addRule(RelativeLayout.ALIGN_LEFT, 5);
        appNameLp.leftMargin = DpConverter.dpToPx(63);
        appName.setLayoutParams(appNameLp);
        String versionName;
        try {
            versionName = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry still yields a label, with -1 in place of the version.
            versionName = "-1";
        }
        appName.setText(String.format(Locale.getDefault(),
                getContext().getString(R.string.about_text_version_name),
                versionName));
        headerLayout.addView(appName);

        addView(headerLayout);
    }

    public void setOnToolbarNavIconClickListener(View.OnClickListener clickListener) {
        toolbar.setNavigationOnClickListener(clickListener);
    }

    public void setOnPrivacyButtonClickListener(View.OnClickListener clickListener) {
        privacyButton.setOnClickListener(clickListener);
    }

    public void setOnTermsButtonClickListener(View.OnClickListener clickListener) {
        termsButton.setOnClickListener(clickListener);
    }

    public void setOnSubscriptionsButtonClickListener(View.OnClickListener clickListener) {
        subscriptionsButton.setOnClickListener(clickListener);
    }

    public void setHiddenClickListener(View.OnClickListener clickListener) {
        headerLayout.setOnClickListener(clickListener);
    }

    /**
     * Clears the toolbar and button fields, so their four setters need the layout still attached;
     * headerLayout is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        toolbar = null;
        privacyButton = null;
        termsButton = null;
        subscriptionsButton = null;
    }
}
