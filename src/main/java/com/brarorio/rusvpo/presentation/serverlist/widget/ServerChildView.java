/*
 * Draws one hotspot row under an expanded country. The row shows the name indented 100dp, an
 * optional recommended icon before the name, and a check mark at the right edge for the chosen
 * server. The adapter reuses these rows and calls the setters on each bind.
 */
package com.brarorio.rusvpo.presentation.serverlist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;

public class ServerChildView extends RelativeLayout {
    private AppCompatTextView nameText;
    private AppCompatImageView checkIcon;

    public ServerChildView(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        // A full-size child layer carries the theme's borderless selectable background, which
        // gives the row touch feedback.
        RelativeLayout clickLayer = new RelativeLayout(getContext());
        int padding = DpConverter.dpToPx(10);
        int paddingH = DpConverter.dpToPx(15);
        TypedArray styledAttributes = getContext().obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackgroundBorderless});
        clickLayer.setBackgroundResource(styledAttributes.getResourceId(0, 0));
        // The TypedArray must be recycled after reading the one resource id it was asked for.
        styledAttributes.recycle();
        clickLayer.setPadding(paddingH, padding, paddingH, padding);
        clickLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(clickLayer);

        int vPadding = DpConverter.dpToPx(10);
        // The row itself gets 10dp at top and bottom and 15dp on the right, so the check icon
        // keeps clear of the edge.
        setPadding(0, vPadding, DpConverter.dpToPx(15), vPadding);

        nameText = new AppCompatTextView(getContext());
        nameText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.custom_dark_grey));
        nameText.setCompoundDrawablePadding(DpConverter.dpToPx(15));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DpConverter.dpToPx(100);

        nameText.setLayoutParams(layoutParams);
        addView(nameText);

        checkIcon = new AppCompatImageView(getContext());
        checkIcon.setImageResource(R.drawable.ic_check);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        checkIcon.setLayoutParams(layoutParams);
        addView(checkIcon);
    }

    public void setNameText(String name) {
        nameText.setText(name);
    }

    public void setIsRecommended(boolean isRecommended) {
        // Passing 0 as the start drawable removes the icon, so a recycled row loses it when the
        // next hotspot is not recommended.
        int recommend = R.drawable.ic_start_blue;

        if(!isRecommended) recommend = 0;
        nameText.setCompoundDrawablesWithIntrinsicBounds(recommend, 0, 0, 0);
    }

    public void setCheckVisibility(int visibility) {
        checkIcon.setVisibility(visibility);
    }
}
