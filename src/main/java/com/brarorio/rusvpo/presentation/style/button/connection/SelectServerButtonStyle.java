/*
 * Styles the server-selection button with SingleLineStyler's shared setup, its own color, a 3.0
 * corner radius, size-20 text, the select-server label, a drop-down arrow icon and equal vertical
 * padding, and attaches a layout transition so changes to the button's layout are animated.
 */
package com.brarorio.rusvpo.presentation.style.button.connection;

import android.animation.LayoutTransition;
import android.support.v4.content.ContextCompat;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.buttons.common.SingleLineStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class SelectServerButtonStyle {

    public static void apply(ActionButton selectServerButton) {
        SingleLineStyler.styleSingleLine(selectServerButton);

        selectServerButton.setBackgroundColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.home_select_server_button));
        selectServerButton.setCornerRadius(3.0F);
        selectServerButton.setTextSize(20);

        selectServerButton.setText(R.string.home_button_select_server);
        selectServerButton.setCompoundDrawablePadding(DpConverter.dpToPx(20));

        int dpToPx = DpConverter.dpToPx(10);
        selectServerButton.setPadding(0, dpToPx, 0, dpToPx);

        selectServerButton.setCompoundDrawableIds(0, 0, R.drawable.ic_arrow_drop_down, 0);

        // A new LayoutTransition already has APPEARING, DISAPPEARING, CHANGE_APPEARING and
        // CHANGE_DISAPPEARING enabled, but CHANGING starts off, so enabling CHANGING is what adds
        // animation for layout changes that don't come from views being added or removed.
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.enableTransitionType(LayoutTransition.APPEARING);
        lt.enableTransitionType(LayoutTransition.DISAPPEARING);
        lt.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        lt.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        selectServerButton.setLayoutTransition(lt);
    }
}
