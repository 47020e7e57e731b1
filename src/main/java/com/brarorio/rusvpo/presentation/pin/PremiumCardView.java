/*
 * Builds a fixed drawer card in code: a gradient background, a title, and a subtitle under the
 * title. Below the subtitle hang a premium button, a time-left label and an email label, and all
 * three start hidden. Children are placed with ConstraintLayout params that name hard-coded ids,
 * with the card itself as 1, so those ids must stay in step with the setId calls. Callers pick a
 * state with the visibility setters and fill in text with the text setters.
 */
package com.brarorio.rusvpo.presentation.pin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.RemainingTimeFormatter;
import com.brarorio.rusvpo.presentation.style.button.premium.GoPremiumButtonStyle;
import com.brarorio.rusvpo.presentation.textstyle.drawer.EmailLabelStyle;
import com.brarorio.rusvpo.presentation.textstyle.drawer.SubtitleStyle;
import com.brarorio.rusvpo.presentation.textstyle.drawer.TimeLeftStyle;
import com.brarorio.rusvpo.presentation.textstyle.drawer.TitleStyle;

import java.util.Date;

public class PremiumCardView extends ConstraintLayout {

    private ActionButton premiumButton;
    private AppCompatTextView timeLeftLabel;
    private AppCompatTextView subtitleLabel;
    private AppCompatTextView emailLabel;

    public PremiumCardView(Context context) {
        super(context);

        buildLayout();
    }

    private void buildLayout() {
        // The card's own id is 1, and the children's leftToLeft and rightToRight refer to it.
        // Pairing both edges to 1 centres a child horizontally.
        setId(1);

        setBackground(createBackground());

        final int padding = DpConverter.dpToPx(15);
        setPadding(padding, padding, padding, padding);

        AppCompatTextView titleLabel = new AppCompatTextView(getContext());
        titleLabel.setId(2);
        TitleStyle.apply(titleLabel);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.leftToLeft = 1;
        params.rightToRight = 1;
        titleLabel.setLayoutParams(params);
        addView(titleLabel);

        subtitleLabel = new AppCompatTextView(getContext());
        subtitleLabel.setId(3);
        SubtitleStyle.apply(subtitleLabel);

        LayoutParams sParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        sParams.leftToLeft = 1;
        sParams.rightToRight = 1;
        // Id 2 is the title, so the subtitle sits 20 dp below it.
        sParams.topToBottom = 2;
        sParams.topMargin = DpConverter.dpToPx(20);
        subtitleLabel.setLayoutParams(sParams);
        addView(subtitleLabel);

        premiumButton = new ActionButton(getContext());
        // initView must come before setLabelMargins, which moves the label that initView creates.
        premiumButton.initView(4);

        // Passing 4, the button's own id, centres the label on the button.
        premiumButton.setLabelMargins(4);

        GoPremiumButtonStyle.apply(premiumButton);
        premiumButton.setVisibility(GONE);

        LayoutParams bParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(40)
        );
        // Id 3 is the subtitle, so the 40 dp high button starts 10 dp below it.
        bParams.topToBottom = 3;
        bParams.topMargin = DpConverter.dpToPx(10);

        premiumButton.setLayoutParams(bParams);
        addView(premiumButton);

        timeLeftLabel = new AppCompatTextView(getContext());
        timeLeftLabel.setId(5);
        timeLeftLabel.setVisibility(GONE);
        TimeLeftStyle.apply(timeLeftLabel);
        LayoutParams tParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        tParams.leftToLeft = 1;
        tParams.rightToRight = 1;
        // Hangs from the subtitle like the button does, so both share the slot below it; the
        // visibility setters decide which one shows.
        tParams.topToBottom = 3;
        timeLeftLabel.setLayoutParams(tParams);
        addView(timeLeftLabel);

        emailLabel = new AppCompatTextView(getContext());
        emailLabel.setVisibility(GONE);
        EmailLabelStyle.apply(emailLabel);
        LayoutParams eParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        eParams.topToBottom = 3;
        eParams.leftToLeft = 1;
        eParams.rightToRight = 1;
        // No id is set because nothing is constrained to this label. The 60 dp margin clears the
        // 10 dp gap plus the 40 dp button above it.
        eParams.topMargin = DpConverter.dpToPx(60);
        emailLabel.setLayoutParams(eParams);
        addView(emailLabel);
    }

    private Drawable createBackground() {
        int[] colors = new int[2];
        colors[0] = ContextCompat.getColor(getContext(), R.color.navy_blue);
        colors[1] = ContextCompat.getColor(getContext(), R.color.twilight_blue);

        // BOTTOM_TOP puts the first colour at the bottom, so the card shades from navy blue upward
        // to twilight blue.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                colors
        );
        // A radius of 0 leaves square corners.
        gradientDrawable.setCornerRadius(0);
        return gradientDrawable;
    }

    public void setOnGoPremiumButtonClickListener(View.OnClickListener listener) {
        if (premiumButton != null) {
            premiumButton.setOnClickListener(listener);
        }
    }

    public void setEmailText(String email) {
        if (emailLabel != null) {
            emailLabel.setText(email);
        }
    }

    /**
     * Picks one of two fixed strings from the flag.
     */
    public void setSubtitleText(boolean active) {
        if (subtitleLabel != null) {
            subtitleLabel.setText(
                    active ?
                            R.string.main_drawer_subtitle_active :
                            R.string.main_drawer_subtitle_not_active
            );
        }
    }

    public void setTimeLeftText(Date expirationDate) {
        if (timeLeftLabel != null) {
            timeLeftLabel.setText(RemainingTimeFormatter.formatRemaining(expirationDate));
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the label's space.
     */
    public void setEmailLabelVisibility(int visibility) {
        if (emailLabel != null) {
            emailLabel.setVisibility(visibility);
        }
    }

    public void setGoPremiumButtonVisibility(int visibility) {
        if (premiumButton != null) {
            premiumButton.setVisibility(visibility);
        }
    }

    public void setTimeLeftLabelVisibility(int visibility) {
        if (timeLeftLabel != null) {
            timeLeftLabel.setVisibility(visibility);
        }
    }
}
