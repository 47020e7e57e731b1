/*
 * Builds the whole authorization screen in code as a ConstraintLayout: a transparent toolbar,
 * shield logo, title, email field, password field, auth button, and a contact label pinned to the
 * bottom. Views are chained by fixed ids, each constrained under the one above and centered on the
 * root. The screen starts in the email-only step, with the password input gone and the button
 * below the email wrapper. The activity later switches steps through the setters, and a layout
 * transition animates the changes. Field references are dropped when the layout leaves the window.
 */
package com.brarorio.rusvpo.presentation.auth.activity.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;
import com.brarorio.rusvpo.presentation.style.button.auth.SignUpButtonStyle;
import com.brarorio.rusvpo.presentation.style.input.common.DefaultInputStyle;
import com.brarorio.rusvpo.presentation.style.input.common.PasswordInputStyle;
import com.brarorio.rusvpo.presentation.style.text.label.ContactLabelStyle;
import com.brarorio.rusvpo.presentation.style.text.label.TitleLabelStyle;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

@SuppressLint("ViewConstructor")
public class AuthorizationLayout extends ConstraintLayout {


    /**
     * The five view fields are the ones the setters reach; the other views are built once and not
     * kept.
     */
    private Toolbar toolbar;
    private AppCompatTextView contactUsLabel;
    private AppCompatEditText emailInput;
    private AppCompatEditText passwordInput;

    private ActionButton authButton;

    /**
     * Takes an Activity rather than a plain Context because the status bar color is set on its
     * window.
     */
    public AuthorizationLayout(Activity context) {
        super(context);
        configureLayout(context);
    }

    @SuppressLint("RestrictedApi")
    private void configureLayout(Activity context) {
        // constraints below refer to the root layout by this id
        setId(ROOT_LAYOUT_ID);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        // setStatusBarColor exists from API 21, and the window must draw system bar backgrounds
        // for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        }

        // CHANGING animates layout changes not caused by children being added, removed or shown,
        // such as the button being re-anchored; the appearing and disappearing types cover direct
        // children of this layout.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);

        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.enableTransitionType(LayoutTransition.DISAPPEARING);

        setLayoutTransition(transition);



        // Its height comes from ScreenUtils, and it is tied only to the root's top while spanning
        // the full width.
        toolbar = new Toolbar(getContext());
        // A transparent toolbar lets the white root show through.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ScreenUtils.getToolbarHeight());
        params.topToTop = ROOT_LAYOUT_ID;
        toolbar.setLayoutParams(params);
        addView(toolbar);

        ImageView shieldLogo = new ImageView(getContext());
        shieldLogo.setId(LOGO_IMAGE_ID);
        shieldLogo.setImageResource(R.drawable.ic_shield_green);
        // The logo is 110 by 130 dp, centered horizontally by tying both sides to the root, and
        // sits 56 dp below the top.
        params = new LayoutParams(DpConverter.dpToPx(110), DpConverter.dpToPx(130));
        params.topToTop = ROOT_LAYOUT_ID;
        params.leftToLeft = ROOT_LAYOUT_ID;
        params.rightToRight = ROOT_LAYOUT_ID;
        params.topMargin = DpConverter.dpToPx(56);
        shieldLogo.setLayoutParams(params);
        addView(shieldLogo);


        AppCompatTextView titleLabel = new AppCompatTextView(getContext());
        titleLabel.setId(TITLE_TV_ID);
        TitleLabelStyle.apply(titleLabel);
        params = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the logo's bottom, so the title follows any change to the logo's size or
        // margin.
        params.topToBottom = LOGO_IMAGE_ID;
        params.leftToLeft = ROOT_LAYOUT_ID;
        params.rightToRight = ROOT_LAYOUT_ID;
        params.topMargin = DpConverter.dpToPx(15);
        titleLabel.setLayoutParams(params);
        addView(titleLabel);



        TextInputLayout emailWrapper = new TextInputLayout(getContext());
        emailWrapper.setId(EMAIL_WRAPPER_ID);
        emailWrapper.setHint(getResources().getString(R.string.auth_hint_email));
        emailWrapper.setHintAnimationEnabled(true);
        params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topToBottom = TITLE_TV_ID;
        params.rightToRight = ROOT_LAYOUT_ID;
        params.leftToLeft = ROOT_LAYOUT_ID;
        // The fields and the button share 35 dp side margins; only the email wrapper gets a 30 dp
        // gap above it.
        int margin = DpConverter.dpToPx(35);
        int marginTopAndBottom = DpConverter.dpToPx(30);
        params.setMargins(margin, marginTopAndBottom, margin, 0);
        emailWrapper.setLayoutParams(params);
        addView(emailWrapper);

        emailInput = new AppCompatEditText(getContext());
        DefaultInputStyle.apply(emailInput);
        // TextInputLayout lays out its children as a LinearLayout, so the inner input needs
        // LinearLayout params, not constraint params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emailInput.setLayoutParams(lp);
        emailWrapper.addView(emailInput);

        // password UI
        TextInputLayout passwordWrapper = new TextInputLayout(getContext());
        passwordWrapper.setId(PASSWORD_WRAPPER_ID);
        passwordWrapper.setHint(getResources().getString(R.string.auth_hint_password));
        // Adds the toggle that shows or hides the typed password.
        passwordWrapper.setPasswordVisibilityToggleEnabled(true);
        params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The password wrapper hangs below the email wrapper with a smaller 15 dp top gap.
        params.topToBottom = EMAIL_WRAPPER_ID;
        params.leftToLeft = ROOT_LAYOUT_ID;
        params.rightToRight = ROOT_LAYOUT_ID;

        int smallMarginTop = DpConverter.dpToPx(15);

        params.setMargins(margin, smallMarginTop, margin, 0);
        passwordWrapper.setLayoutParams(params);
        addView(passwordWrapper);

        passwordInput = new AppCompatEditText(getContext());
        // Hidden at start so the screen opens in the email-only step; showSignInMode makes it
        // visible.
        passwordInput.setVisibility(GONE);
        PasswordInputStyle.apply(passwordInput);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DpConverter.dpToPx(10);
        passwordInput.setLayoutParams(lp);
        passwordWrapper.addView(passwordInput);


        // auth button

        authButton = new ActionButton(getContext());
        // The button receives its id through initView instead of setId.
        authButton.initView(SIGN_UP_BUTTON_ID);
        SignUpButtonStyle.apply(authButton);
        params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Starts with the same constraints that setAuthButtonAlignment(false) produces: below the
        // email wrapper, with 35 dp sides and a 15 dp top.
        params.topToBottom = EMAIL_WRAPPER_ID;
        params.leftToLeft = ROOT_LAYOUT_ID;
        params.rightToRight = ROOT_LAYOUT_ID;
        params.setMargins(margin, smallMarginTop, margin, 0);
        authButton.setLayoutParams(params);
        addView(authButton);

        // contact us label
        contactUsLabel = new AppCompatTextView(getContext());
        ContactLabelStyle.apply(contactUsLabel);
        params = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored only at the bottom, 20 dp up from the root's bottom, independent of the field
        // chain above.
        params.bottomToBottom = ROOT_LAYOUT_ID;
        params.leftToLeft = ROOT_LAYOUT_ID;
        params.rightToRight = ROOT_LAYOUT_ID;
        params.bottomMargin = DpConverter.dpToPx(20);
        contactUsLabel.setLayoutParams(params);
        addView(contactUsLabel);

    }


    public void setOnToolbarNavIconClickListener(OnClickListener listener){
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnAuthButtonClickListener(OnClickListener listener){
        authButton.setOnClickListener(listener);
    }

    public void setOnContactUsLabelClickListener(OnClickListener listener){
        contactUsLabel.setOnClickListener(listener);
    }


    /**
     * Takes a string resource id, such as the sign-in or sign-up button label.
     */
    public void setAuthButtonTextRes(int resId){
        authButton.setText(resId);
    }

    /**
     * Expects a View visibility constant; only the inner input changes, while its wrapper keeps
     * its own visibility.
     */
    public void setPasswordVisibility(int visibility){
        passwordInput.setVisibility(visibility);
    }

    /**
     * With showBelowPassword true the button is anchored to the password wrapper (id 3); with
     * false it is anchored to the email wrapper (id 2).
     */
    public void setAuthButtonAlignment(boolean showBelowPassword){
        LayoutParams params;
        // Fresh params on each call replace the old ones whole, so the side margins and the 15 dp
        // top are restated here to match configureLayout.
        params = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if(showBelowPassword) {
            params.topToBottom = PASSWORD_WRAPPER_ID;
        } else {
            params.topToBottom = EMAIL_WRAPPER_ID;
        }
        params.leftToLeft = ROOT_LAYOUT_ID;
        params.rightToRight = ROOT_LAYOUT_ID;
        int margin = DpConverter.dpToPx(35);
        int smallMarginTop = DpConverter.dpToPx(15);
        params.setMargins(margin, smallMarginTop, margin, 0);
        authButton.setLayoutParams(params);
    }

    public void focusPassword(){
        passwordInput.requestFocus();
    }

    /**
     * A null argument empties the field; after the layout leaves the window the call does nothing.
     */
    public void setPassword(String password){
        if (passwordInput != null) {
            passwordInput.setText(password);
        }
    }

    /**
     * Returns an empty string once the field reference has been dropped, so callers never get
     * null.
     */
    public String getEmailText() {
        if (emailInput == null) return "";
        return emailInput.getText().toString();
    }

    public String getPasswordText() {
        if (passwordInput == null) return "";
        return passwordInput.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once the view references are dropped, the null checks in setPassword and the text
        // getters return empty results instead of reading detached views.
        super.onDetachedFromWindow();
        toolbar = null;
        contactUsLabel = null;
        emailInput = null;
        passwordInput = null;
        authButton = null;
    }

    /**
     * These ids are used only inside this layout to link constraints, and they must stay distinct
     * from one another.
     */
    private static final int ROOT_LAYOUT_ID = 1;
    private static final int EMAIL_WRAPPER_ID = 2;
    private static final int PASSWORD_WRAPPER_ID = 3;
    private static final int SIGN_UP_BUTTON_ID = 4;
    private static final int LOGO_IMAGE_ID = 5;
    private static final int TITLE_TV_ID = 6;

}
