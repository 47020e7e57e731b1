/*
 * Draws a pulsing shield: three translucent white circles of shrinking size stacked at the centre,
 * with a shield icon on top. The largest diameter comes from the screen height left after the
 * status bar and toolbar. Each smaller circle and the icon are a fixed number of dp smaller than
 * the one before. start fades every circle out and back in while scaling the icon up and back,
 * repeating until stop or detach ends it. setConnectionStatus swaps the icon between gray and
 * green.
 */
package com.brarorio.rusvpo.presentation.pin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;

public class ShieldView extends RelativeLayout {
    private AppCompatImageView outerCircle;
    private AppCompatImageView middleCircle;
    private AppCompatImageView innerCircle;
    private AppCompatImageView shieldIcon;

    private AnimatorSet animatorSet;

    public ShieldView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        // Each circle gets its own drawable, so alpha and intrinsic size stay separate. Alpha 23
        // of 255 is about 9%, and where circles overlap the white builds up toward the centre.
        ShapeDrawable circleDrawable = new ShapeDrawable(new OvalShape());
        circleDrawable.getPaint().setColor(Color.WHITE);
        circleDrawable.setAlpha(23);

        int maxDiameter = getMaxSize();
        circleDrawable.setIntrinsicWidth(maxDiameter);
        circleDrawable.setIntrinsicHeight(maxDiameter);

        outerCircle = new AppCompatImageView(getContext());
        outerCircle.setBackground(circleDrawable);
        // Children are added largest first, so each later, smaller view draws above the one
        // before.
        addView(outerCircle);

        LayoutParams lParams = new LayoutParams(
                maxDiameter,
                maxDiameter
        );
        lParams.addRule(CENTER_IN_PARENT);

        outerCircle.setLayoutParams(lParams);

        ShapeDrawable middleDrawable = new ShapeDrawable(new OvalShape());
        middleDrawable.getPaint().setColor(Color.WHITE);
        middleDrawable.setAlpha(23);

        // Each ring is 30 dp narrower than the one around it, which leaves 15 dp of it showing on
        // every side.
        int middleDiameter =  maxDiameter - DpConverter.dpToPx(30);
        middleDrawable.setIntrinsicWidth(middleDiameter);
        middleDrawable.setIntrinsicHeight(middleDiameter);

        middleCircle = new AppCompatImageView(getContext());
        middleCircle.setBackground(middleDrawable);
        addView(middleCircle);

        LayoutParams mParams = new LayoutParams(
                middleDiameter,
                middleDiameter
        );
        mParams.addRule(CENTER_IN_PARENT);
        middleCircle.setLayoutParams(mParams);

        ShapeDrawable innerDrawable = new ShapeDrawable(new OvalShape());
        innerDrawable.getPaint().setColor(Color.WHITE);
        innerDrawable.setAlpha(23);

        int innerDiameter = middleDiameter - DpConverter.dpToPx(30);
        innerDrawable.setIntrinsicWidth(innerDiameter);
        innerDrawable.setIntrinsicHeight(innerDiameter);

        innerCircle = new AppCompatImageView(getContext());
        innerCircle.setBackground(innerDrawable);
        addView(innerCircle);

        LayoutParams iParams = new LayoutParams(
                innerDiameter,
                innerDiameter
        );
        iParams.addRule(CENTER_IN_PARENT);
        innerCircle.setLayoutParams(iParams);

        shieldIcon = new AppCompatImageView(getContext());
        shieldIcon.setImageResource(R.drawable.ic_shield_gray);
        addView(shieldIcon);

        // The icon is 35 dp narrower than the inner circle. All these sizes must stay positive,
        // because a layout param of -1 or -2 is read as MATCH_PARENT or WRAP_CONTENT.
        int iconSize = innerDiameter - DpConverter.dpToPx(35);
        LayoutParams sParams = new LayoutParams(
                iconSize,
                iconSize
        );
        sParams.addRule(CENTER_IN_PARENT);
        shieldIcon.setLayoutParams(sParams);
    }

    private int getMaxSize() {
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        int toolbarHeight = ScreenUtils.getToolbarHeight();

        float ratio = 0.41f;

        // Example: a 1920 px screen with a 72 px status bar and a 168 px toolbar gives (1920 − 72
        // − 168) × 0.41 = 688.8.
        float diameter = (screenHeight - statusBarHeight - toolbarHeight) * ratio;

        // The cast truncates the diameter, here to 688, before 30 dp in pixels is subtracted.
        return (int) diameter - DpConverter.dpToPx(30);
    }

    public void start() {
        // Each alpha run goes 1 to 0 to 1 over the set's 2000 ms and repeats without end.
        ObjectAnimator outerAlpha = ObjectAnimator.ofFloat(outerCircle, ALPHA, 1, 0, 1);
        outerAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        // The inner circle starts at once, the middle after 50 ms and the outer after 100 ms, so
        // the fade travels outward.
        outerAlpha.setStartDelay(100);

        ObjectAnimator middleAlpha = ObjectAnimator.ofFloat(middleCircle, ALPHA, 1, 0, 1);
        middleAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        middleAlpha.setStartDelay(50);

        ObjectAnimator innerAlpha = ObjectAnimator.ofFloat(innerCircle,ALPHA, 1, 0, 1);
        innerAlpha.setRepeatCount(ObjectAnimator.INFINITE);

        // Both axes use the same 1, 1.2, 1 values, so the icon grows evenly by up to 20% and
        // returns.
        ObjectAnimator shieldX = ObjectAnimator.ofFloat(shieldIcon, SCALE_X, 1, 1.2f, 1);
        shieldX.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator shieldY = ObjectAnimator.ofFloat(shieldIcon, SCALE_Y, 1, 1.2f, 1);
        shieldY.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                outerAlpha,
                middleAlpha,
                innerAlpha,
                shieldX,
                shieldY
        );
        // Applies 2000 ms to every child animator, overriding their own durations.
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    public void setConnectionStatus(boolean isConnected) {
        shieldIcon.setImageResource(
                isConnected ? R.drawable.ic_shield_green : R.drawable.ic_shield_gray
        );
    }

    public void stop() {
        if (animatorSet != null) {
            // end moves each animator to its last value, which is 1 for every property, so the
            // circles are left opaque and the icon at normal scale.
            animatorSet.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The pulse repeats forever, so it is ended before its set is dropped.
        stop();
        shieldIcon = null;
        outerCircle = null;
        middleCircle = null;
        innerCircle = null;
        animatorSet = null;
    }
}
