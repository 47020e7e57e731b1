/*
 * Builds a rounded, tappable button in code. The view itself carries a rounded-rectangle
 * GradientDrawable. A full-size RelativeLayout layer on top holds the theme's borderless ripple,
 * and a centred text label sits inside that layer. initView must run before any setter, because it
 * creates the drawable, the layer and the label that the setters write to. Text setters reach the
 * label, setPadding reaches the layer, and the color, radius and stroke setters reshape the
 * drawable in place, so the rounded outline is kept.
 */
package com.brarorio.rusvpo.presentation.pin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.presentation.helpers.DpConverter;

public class ActionButton extends ConstraintLayout {

    /**
     * Kept so the color, radius and stroke setters change this one drawable in place instead of
     * replacing the view's background.
     */
    private GradientDrawable background;

    /**
     * Open to subclasses: SubscriptionButton repositions this label and adds a second label to the
     * layer.
     */
    protected AppCompatTextView label;
    protected RelativeLayout container;

    public ActionButton(Context context) {
        super(context);
    }

    public void initView(int id) {
        setId(id);

        background = createBackground();
        setBackground(background);

        container = new RelativeLayout(getContext());

        /*
            prepare clickable layer holding the label
         */
        TypedArray typedArray = getContext().obtainStyledAttributes(
                new int[] {
                        android.R.attr.selectableItemBackgroundBorderless
                }
        );

        // Resolves the theme attribute to a drawable resource id, with 0 as the default when the
        // theme lacks it; setBackgroundResource(0) then leaves the layer without a background. The
        // array must be recycled after reading.
        int attr = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        container.setBackgroundResource(attr);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        container.setLayoutParams(params);
        // The layer is added first, so it is child 0, and onAttachedToWindow relies on that index.
        addView(container);

        label = new AppCompatTextView(getContext());

        RelativeLayout.LayoutParams lParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        // Centres the label within the layer; SubscriptionButton later swaps these params for its
        // own.
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        label.setLayoutParams(lParams);
        container.addView(label);
    }

    private GradientDrawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // Gives a 5 dp corner radius, converted to pixels because GradientDrawable takes pixels.
        background.setCornerRadius(DpConverter.dpToPx(5));
        return background;
    }

    public void setMaxLines(int maxLines) {
        label.setMaxLines(maxLines);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setTextSize(int sizeSp) {
        label.setTextSize(sizeSp);
    }

    public void setText(int resId) {
        label.setText(resId);
    }

    public void setText(CharSequence text) { label.setText(text); }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Pads the inner layer rather than this view, so the ripple layer still fills the whole
        // button while its children are inset.
        container.setPadding(left, top, right, bottom);
    }

    public void setCompoundDrawableIds(int left, int top, int right, int bottom) {
        label.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCompoundDrawables(
            Drawable left,
            Drawable top,
            Drawable right,
            Drawable bottom
    ) {
        label.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCompoundDrawablePadding(int padding) {
        label.setCompoundDrawablePadding(padding);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Tints the rounded drawable instead of replacing the background, so the corner radius and
        // any stroke set earlier are kept.
        background.setColor(color);
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setStroke(int width, int color) {
        background.setStroke(width, color);
    }

    public void setLabelMargins(int margins) {
        // Moves the label out of the layer and onto this view; it is removed first because a view
        // can have only one parent. After the move, padding set on the layer no longer insets the
        // label.
        container.removeView(label);

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // All four edges are tied to the view with the given id. PremiumCardView passes the
        // button's own id, which centres the label on the button.
        params.leftToLeft = margins;
        params.topToTop = margins;
        params.rightToRight = margins;
        params.bottomToBottom = margins;

        label.setLayoutParams(params);
        addView(label);
    }

    /**
     * Attached again after a detach: takes back the background, layer and label that
     * onDetachedFromWindow dropped, so the setters work once more.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (container == null && getChildCount() > 0) {
            background = (GradientDrawable) getBackground();
            container = (RelativeLayout) getChildAt(0);
            // setLabelMargins moves the label from the layer onto the button itself.
            label = (AppCompatTextView) (getChildCount() > 1 ? getChildAt(1) : container.getChildAt(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Between this detach and the next attach these fields are null, so no setter may run in
        // that window.
        label = null;
        background = null;
        container = null;
    }
}
