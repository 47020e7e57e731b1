/*
 * Builds the splash screen in code: a gradient background, a logo near the top, a map filling the
 * space below it, and dots over the map that fade in one after another. After layout, showPins
 * must run before startAnimation, because it measures the map and fills the set that
 * startAnimation plays. Detaching cancels the set and drops it and the map.
 */
package com.brarorio.rusvpo.presentation.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.PointCloud;
import com.brarorio.rusvpo.presentation.pin.DotView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SplashLayout extends ConstraintLayout {


    private AnimatorSet pinAnimations;

    private AppCompatImageView mapImageView;

    public SplashLayout(Activity activity) {
        super(activity);
        setupViews(activity);
    }

    private void setupViews(Activity activity) {
        // View ids: 1 is this layout, 2 is the logo
        setId(1);
        setBackground(createBackgroundGradient());

        // setStatusBarColor exists only from Lollipop on. The status bar gets the gradient's top
        // colour, so the two meet without a seam.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        }

        final AppCompatImageView logo = new AppCompatImageView(getContext());
        logo.setId(2);
        logo.setImageResource(R.mipmap.ic_logo_white);

        final ConstraintLayout.LayoutParams logoLayoutParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        // Constraining the logo to all four sides centres it horizontally. The 0.1 bias leaves a
        // tenth of the free vertical space above it and the rest below.
        logoLayoutParams.leftToLeft = 1;
        logoLayoutParams.topToTop = 1;
        logoLayoutParams.rightToRight = 1;
        logoLayoutParams.bottomToBottom = 1;
        logoLayoutParams.verticalBias = 0.1f;
        logo.setLayoutParams(logoLayoutParams);
        addView(logo);

        mapImageView = new AppCompatImageView(getContext());
        mapImageView.setImageResource(R.drawable.ic_map_vector);

        // A height of 0 with top and bottom constraints stretches the map from the logo's bottom
        // to the layout's bottom.
        final ConstraintLayout.LayoutParams mapLayoutParams = new ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
        );

        mapLayoutParams.topToBottom = 2;
        mapLayoutParams.bottomToBottom = 1;
        mapImageView.setLayoutParams(mapLayoutParams);
        addView(mapImageView);

        pinAnimations = new AnimatorSet();
        pinAnimations.setDuration(550);
    }

    /**
     * BOTTOM_TOP puts navy at the bottom and twilight blue at the top. A corner radius of 0 keeps
     * the corners square.
     */
    private Drawable createBackgroundGradient() {
        final int[] backgroundColors = {
                ContextCompat.getColor(getContext(), R.color.navy_blue),
                ContextCompat.getColor(getContext(), R.color.twilight_blue)
        };

        final GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                backgroundColors
        );

        gradient.setCornerRadius(0f);
        return gradient;
    }

    public void addAnimationListener(AnimatorListenerAdapter listener) {
        pinAnimations.addListener(listener);
    }

    public void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public void showPins() {
        // The code treats the map as drawn at full view width and centred vertically, so yPos is
        // the blank band above it. Example: a width of 720 gives imageHeight 720*356/360 = 712,
        // and a view height of 900 gives yPos (900-712)/2 = 94.
        final int imageWidth = mapImageView.getWidth();
        // The map image has a 360:356 aspect ratio
        final int imageHeight = imageWidth * 356 / 360;
        final int yPos = (mapImageView.getHeight() - imageHeight) / 2;
        final List<Animator> listAnimators = new ArrayList<>();

        for (PointF point : PointCloud.getPoints()) {
            final DotView dot = new DotView(getContext());
            dot.setAlpha(0);

            final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // The top margin counts from the logo's bottom, like the map's, plus yPos. Point
            // coordinates are scaled by the image size, so x 0.5 at width 720 gives 360 px; the
            // radius is then subtracted.
            layoutParams.topToBottom = 2;
            layoutParams.leftToLeft = 1;

            final int radius = DpConverter.dpToPx(2);
            layoutParams.topMargin = (int) (point.y * imageHeight) + yPos - radius;
            layoutParams.leftMargin = (int) (point.x * imageWidth) - radius;
            dot.setLayoutParams(layoutParams);
            addView(dot);

            final ObjectAnimator animator = ObjectAnimator.ofFloat(dot, View.ALPHA,
                    0.0f, 1.0f);
            // Each fade starts 55 ms after the previous one and lasts the set's 550 ms. With n
            // dots the set ends (n-1)*55 + 550 ms after start, so 10 dots take 1045 ms.
            animator.setStartDelay(listAnimators.size() * 55);
            listAnimators.add(animator);
        }

        pinAnimations.playTogether(listAnimators);
    }

    public void startAnimation() {
        pinAnimations.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // showPins, startAnimation and addAnimationListener must not be called after this, since
        // the fields they use are null.
        this.mapImageView = null;

        if (pinAnimations.isRunning()) {
            pinAnimations.cancel();
        }

        this.pinAnimations = null;
    }



}
