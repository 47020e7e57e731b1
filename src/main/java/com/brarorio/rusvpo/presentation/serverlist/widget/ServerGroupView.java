/*
 * Draws one country row of the server list and animates its expand arrow. At the top the row
 * stacks a hidden section header and a thin divider. Along the bottom it places an arrow, a flag
 * fetched with Picasso from the API host, the country name and a check mark. expand and collapse
 * spin the arrow and set the final icon when the spin ends. Until then, the animating flag makes
 * setArrow skip icon changes from adapter rebinds.
 */
package com.brarorio.rusvpo.presentation.serverlist.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.data.utils.cloud.ApiClient;
import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class ServerGroupView extends RelativeLayout {
    private AppCompatTextView headerText;
    private AppCompatTextView countryNameText;
    private AppCompatImageView flagIcon;
    private AppCompatImageView arrowIcon;
    private AppCompatImageView checkIcon;

    private boolean animating = false;

    public ServerGroupView(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        // Before Lollipop the row gets no click layer, so it has no borderless touch feedback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout clickLayer = new RelativeLayout(getContext());
            int padding = DpConverter.dpToPx(10);
            int paddingH = DpConverter.dpToPx(15);
            TypedArray styledAttributes = getContext().obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackgroundBorderless});
            clickLayer.setBackgroundResource(styledAttributes.getResourceId(0, 0));
            styledAttributes.recycle();
            clickLayer.setPadding(paddingH, padding, paddingH, padding);
            clickLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(clickLayer);
        }
        // The row spans the parent's width and is as tall as its content, the header plus the
        // bottom row.
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        );

        headerText = new AppCompatTextView(getContext());
        headerText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.grey_9));
        headerText.setBackgroundColor(Color.WHITE);
        // The header starts hidden; the adapter shows it only on rows that begin a section.
        headerText.setVisibility(GONE);

        int vPadding = DpConverter.dpToPx(10);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            vPadding = DpConverter.dpToPx(40);
        }
        // On JELLY_BEAN the header's bottom padding grows from 10dp to 40dp; on other versions it
        // stays 10dp.
        headerText.setPadding(DpConverter.dpToPx(30), DpConverter.dpToPx(15), 0, vPadding);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The 40dp bottom margin keeps the header clear of the arrow and name row, which align to
        // the bottom of this view.
        layoutParams.bottomMargin = DpConverter.dpToPx(40);

        headerText.setLayoutParams(layoutParams);
        addView(headerText);

        // The 1dp light grey divider marks the top of each row in place of the list's own divider.
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.LTGRAY);
        layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(1)
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        divider.setLayoutParams(layoutParams);
        addView(divider);

        arrowIcon = new AppCompatImageView(getContext());
        // Id 2 lets nameLayout be placed RIGHT_OF the arrow.
        arrowIcon.setId(2);

        layoutParams = new LayoutParams(
                DpConverter.dpToPx(30),
                DpConverter.dpToPx(30)
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DpConverter.dpToPx(20);

        arrowIcon.setLayoutParams(layoutParams);
        addView(arrowIcon);

        RelativeLayout nameLayout = new RelativeLayout(getContext());
        int paddingRight = DpConverter.dpToPx(15);
        int paddingVert = DpConverter.dpToPx(10);
        nameLayout.setPadding(0, paddingVert, paddingRight, paddingVert);
        addView(nameLayout);

        layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // nameLayout sits to the right of the arrow and takes the rest of the width.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 2);

        nameLayout.setLayoutParams(layoutParams);

        // A grey box with the flag's 30 by 20dp size and margin is added first. It shows until the
        // flag loads, and with the flag's 1dp padding it stays visible as a thin frame around it.
        AppCompatImageView flagPlaceholder = new AppCompatImageView(getContext());
        flagPlaceholder.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.grey_2));
        int width = DpConverter.dpToPx(30);
        int height = DpConverter.dpToPx(20);

        layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The chained assignment sets this margin and keeps the 5dp value for the flag icon below.
        int flagMargin = layoutParams.leftMargin = DpConverter.dpToPx(5);

        flagPlaceholder.setLayoutParams(layoutParams);
        nameLayout.addView(flagPlaceholder);

        flagIcon = new AppCompatImageView(getContext());
        // Id 1 lets countryNameText sit RIGHT_OF the flag inside nameLayout.
        flagIcon.setId(1);
        int borderPadding = DpConverter.dpToPx(1);
        flagIcon.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);

        layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = flagMargin;

        flagIcon.setLayoutParams(layoutParams);
        nameLayout.addView(flagIcon);

        countryNameText = new AppCompatTextView(getContext());
        countryNameText.setGravity(Gravity.CENTER);
        countryNameText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.custom_dark_grey));

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams.leftMargin = DpConverter.dpToPx(15);

        countryNameText.setLayoutParams(layoutParams);
        nameLayout.addView(countryNameText);

        checkIcon = new AppCompatImageView(getContext());
        checkIcon.setImageResource(R.drawable.ic_check);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        checkIcon.setLayoutParams(layoutParams);
        nameLayout.addView(checkIcon);
    }

    public void setTextCountry(String name) {
        countryNameText.setText(name);
    }

    public void setFlagImage(String code) {
        // Builds the URL from the API base URL, then flags/640x480/, the code and .png; for code
        // "fr" that is the base followed by flags/640x480/fr.png. fit and centerCrop scale the
        // image to the 30 by 20dp view.
        Picasso.get().load(
                String.format(Locale.getDefault(), "%sflags/640x480/%s.png", ApiClient.getBaseUrl(), code)
        ).fit().centerCrop().into(flagIcon);
    }

    public void setArrowVisibility(int visibility) {
        arrowIcon.setVisibility(visibility);
    }

    public void showHeader(int headerTextId) {
        headerText.setText(headerTextId);
        headerText.setVisibility(VISIBLE);
    }

    public void hideHeader() {
        // Clearing the text matters because the adapter recycles group views between positions.
        headerText.setText(null);
        headerText.setVisibility(GONE);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * ServerListLayout sets this to true right after calling expand or collapse, and the end of
     * the spin sets it back to false.
     */
    public void setAnimated(boolean animating) {
        this.animating = animating;
    }

    public void expand() {
        // Both directions spin the current icon half a turn over 300ms. The end listener then
        // swaps in ic_expand_less and resets the rotation to 0, so the new icon appears upright.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowIcon, View.ROTATION, 0, 180);
        rotate.setDuration(300);
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                arrowIcon.setImageResource(R.drawable.ic_expand_less);
                arrowIcon.setRotation(0.0f);
                setAnimated(false);
            }
        });
        rotate.start();
    }

    public void collapse() {
        // Same half turn as expand, but it ends on ic_expand_more.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowIcon, View.ROTATION, 0, 180);
        rotate.setDuration(300);
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                arrowIcon.setImageResource(R.drawable.ic_expand_more);
                arrowIcon.setRotation(0.0f);
                setAnimated(false);
            }
        });
        rotate.start();
    }

    public void setArrow(int icon) {
        // While a spin runs, rebinds must not replace the icon; the spin's end listener sets the
        // final icon instead.
        if(isAnimating()) return;

        if(icon == 0) {
            // 0 means no arrow, as for single-hotspot countries, so the drawable is cleared.
            arrowIcon.setImageDrawable(null);
        } else {
            arrowIcon.setImageResource(icon);
        }
    }

    public void setCheckVisibility(int visibility) {
        checkIcon.setVisibility(visibility);
    }
}
