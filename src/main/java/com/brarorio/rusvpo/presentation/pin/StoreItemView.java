/*
 * Lays out one store offer. A SubscriptionButton spans the width, an icon and a discount label sit
 * above its left side, and an info line under it shows the old price struck through. init must be
 * called before any setter, because it builds every child; the caller's id goes to the button and
 * the other children are tied to it. The setters turn raw numbers into text with the default
 * locale, and setInfo finds the old price by counting whitespace in the formatted line.
 */
package com.brarorio.rusvpo.presentation.pin;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;

import java.util.Locale;

public class StoreItemView extends ConstraintLayout {

    private SubscriptionButton subscriptionButton;
    private AppCompatTextView discountLabel;
    private AppCompatTextView infoLabel;
    private AppCompatImageView icon;

    public StoreItemView(Context context) {
        super(context);
    }

    public void init(int id) {
        // This view takes id 1 and the icon takes 2, so the id given for the button must differ
        // from both, or the constraints that name it become ambiguous.
        setId(1);

        subscriptionButton = new SubscriptionButton(getContext());
        subscriptionButton.initView(id);

        LayoutParams params =
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        params.leftToLeft = 1;
        params.topToTop = 1;
        params.rightToRight = 1;
        // The 30 dp top margin leaves room above the button for the icon and discount label, which
        // are placed upward from its top edge.
        params.topMargin = DpConverter.dpToPx(30);
        subscriptionButton.setLayoutParams(params);
        addView(subscriptionButton);

        icon = new AppCompatImageView(getContext());
        icon.setId(2);

        LayoutParams iParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        iParams.leftToLeft = 1;
        // The icon's bottom sits 10 dp above the button's top.
        iParams.bottomToTop = id;
        iParams.bottomMargin = DpConverter.dpToPx(10);

        icon.setLayoutParams(iParams);
        addView(icon);

        discountLabel = new AppCompatTextView(getContext());
        discountLabel.setTextColor(
                ContextCompat.getColor(getContext(), R.color.store_discount_label)
        );
        discountLabel.setTextSize(16);

        LayoutParams dParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        dParams.bottomToTop = id;
        // The discount label is placed 10 dp to the right of the icon (id 2).
        dParams.leftToRight = 2;
        dParams.bottomMargin = DpConverter.dpToPx(7);
        dParams.leftMargin = DpConverter.dpToPx(10);

        discountLabel.setLayoutParams(dParams);
        addView(discountLabel);

        infoLabel = new AppCompatTextView(getContext());
        infoLabel.setTextColor(
                ContextCompat.getColor(getContext(), R.color.store_total_sum_label)
        );
        infoLabel.setTextSize(14);

        LayoutParams tParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        tParams.topToBottom = id;
        tParams.leftToLeft = 1;
        tParams.rightToRight = 1;
        infoLabel.setLayoutParams(tParams);
        addView(infoLabel);
    }

    public void setOnSubscriptionButtonClickListener(
            View.OnClickListener listener
    ) {
        subscriptionButton.setOnClickListener(listener);
    }

    public void setPeriod(int resId) {
        subscriptionButton.setPeriod(resId);
    }

    /**
     * Example: "$" and 4.99 give "$ 4.99", or "$ 4,99" in a locale with a decimal comma;
     * SubscriptionButton then appends the period.
     */
    public void setPrice(String currencySign, double price) {
        subscriptionButton.setPrice(
                String.format(
                        Locale.getDefault(),
                        "%s %.2f",
                        currencySign,
                        price
                )
        );
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Gives the percentage saved: totals of 30 and 50 give 100 − 0.6 × 100 = 40. A zero
     * totalSumWithoutDiscount makes the double division Infinity or NaN.
     */
    public void setDiscount(double totalSum, double totalSumWithoutDiscount) {
        String discountFormat = getResources().getString(R.string.store_label_discount);
        discountLabel.setText(
                String.format(
                        Locale.getDefault(),
                        discountFormat,
                        (100 - (totalSum / totalSumWithoutDiscount) * 100)
                )
        );
    }

    public void setInfo(
            double total,
            double usualTotal,
            String period
    ) {
        String text = String.format(
                Locale.getDefault(),
                getResources().getString(R.string.store_item_info),
                usualTotal,
                total,
                period
        );

        Spannable sb = new SpannableString(text);

        // The struck-through word is the one after the first whitespace in English text and after
        // the second in any other language.
        int spaceCount =
                getResources().getConfiguration().locale.getLanguage().equals("en") ? 1 : 2;

        // Example: in "Was 50.00 now 30.00" with a count of 1, the start is 4, just past the first
        // space. The end is 10 − 1 = 9, so the exclusive span covers "50.00".
        sb.setSpan(
                new StrikethroughSpan(),
                findSpaceIndex(text, spaceCount),
                findSpaceIndex(text, spaceCount + 1) - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoLabel.setText(sb);
    }

    /**
     * Returns the index just past the place-th whitespace character, or the text length if there
     * are fewer; place 0 returns 0.
     */
    private int findSpaceIndex(String text, int place) {
        int index = 0;
        int pos = place;

        while (index < text.length() &&
                pos > 0) {
            if (Character.isWhitespace(text.charAt(index))) {
                pos--;
            }
            index++;
        }
        return index;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unlike ActionButton, nothing takes these references back on a later attach.
        subscriptionButton = null;
        icon = null;
        discountLabel = null;
        infoLabel = null;
    }
}
