/*
 * Turns ActionButton into a store row: a bold period label on the left and a price label on the
 * right, both inside the ripple layer. The row has a solid store colour and 15 dp top and bottom
 * padding. initView must run before setPeriod or setPrice, because it creates the price label and
 * restyles the base label.
 */
package com.brarorio.rusvpo.presentation.pin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.textstyle.store.BoldStyle;
import com.brarorio.rusvpo.presentation.textstyle.store.SmallTextStyle;

import java.util.Locale;

public class SubscriptionButton extends ActionButton {
    private AppCompatTextView priceLabel;

    public SubscriptionButton(Context context) {
        super(context);
    }

    @Override
    public void initView(int id) {
        // The base must run first: it creates the label, layer and rounded drawable used below.
        super.initView(id);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.store_subscription_button));

        int paddings = DpConverter.dpToPx(15);
        // Goes to the layer through the overridden setPadding, so the ripple still fills the
        // button.
        setPadding(0, paddings, 0, paddings);

        BoldStyle.apply(label);
        RelativeLayout.LayoutParams labelParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );

        // These new params replace the centred ones from the base, pinning the label to the left
        // edge 25 dp in.
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.leftMargin = DpConverter.dpToPx(25);
        label.setLayoutParams(labelParams);

        priceLabel = new AppCompatTextView(getContext());
        SmallTextStyle.apply(priceLabel);

        RelativeLayout.LayoutParams priceParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        priceParams.addRule(RelativeLayout.CENTER_VERTICAL);
        priceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Mirrors the label's margin, so each text sits 25 dp from its own edge.
        priceParams.rightMargin = labelParams.leftMargin;

        priceLabel.setLayoutParams(priceParams);
        container.addView(priceLabel);
    }

    public void setPeriod(int resId) {
        setText(resId);
    }

    /**
     * Example: "$ 4.99" becomes "$ 4.99 / " followed by the period string.
     */
    public void setPrice(String price) {
        priceLabel.setText(
                String.format(
                        Locale.getDefault(),
                        "%s / %s",
                        price,
                        getResources().getString(R.string.store_item_period)
                )
        );
    }
}
