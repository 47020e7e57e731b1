/*
 * Builds the contact label from two string resources: the question in its own color, a plain
 * space, then the contact-us text colored and underlined, all at 14-sp size.
 */
package com.brarorio.rusvpo.presentation.style.text.label;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

public class ContactLabelStyle {

    public static void apply(AppCompatTextView contactLabel) {
        contactLabel.setTextSize(14.0f);

        Spannable question = new SpannableString(VpnApplication.getInstance().getString(R.string.auth_label_question));
        // The span runs from 0 to the string's length, so it covers the whole question; for a
        // 20-character question it spans 0 to 20.
        question.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(VpnApplication.getInstance(), R.color.auth_label_question)),
                0, question.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable contact = new SpannableString(VpnApplication.getInstance().getString(R.string.auth_label_contact_us));
        contact.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(VpnApplication.getInstance(), R.color.dark_sky_blue)),
                0, contact.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contact.setSpan(new UnderlineSpan(), 0, contact.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SpannableStringBuilder.append keeps each part's spans, so the colors and underline stay
        // with their own text and the space between the parts gets none.
        Spannable combined = new SpannableStringBuilder()
                .append(question)
                .append(" ")
                .append(contact);

        contactLabel.setText(combined);
    }
}
