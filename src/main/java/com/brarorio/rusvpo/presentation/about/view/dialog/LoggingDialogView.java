/*
 * Content view for the logging dialog, built in code: a title, a device id row, a logging switch
 * row, and COPY and CANCEL text buttons. Every child sits in one RelativeLayout and is placed only
 * by margins from the padded top-left, or from the right edge for the buttons, so the spacing
 * constants computed at class load decide the rows. Callers fill in the id text, the switch state
 * and three listeners after construction.
 */
package com.brarorio.rusvpo.presentation.about.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;

public class LoggingDialogView extends RelativeLayout {

    /**
     * Left margin for the device id value and the switch, so both line up in one column 90dp right
     * of the padding; the labels must fit in that width.
     */
    private static final int deviceIdOffset = DpConverter.dpToPx(90);
    /**
     * Top margin of the first row, label and value alike, counted from inside the 15dp padding:
     * that row starts 55dp from the dialog's top.
     */
    private static final int rowGap = DpConverter.dpToPx(40);
    /**
     * Second row: 65 + 15 puts it 80dp down, 25dp below the first row's top.
     */
    private static final int secondRowGap = DpConverter.dpToPx(65);
    /**
     * Both buttons start 120 + 15 = 135dp down.
     */
    private static final int buttonsTopMargin = DpConverter.dpToPx(120);
    /**
     * CANCEL ends 60dp in from the right padding while COPY sits flush right, so COPY must stay
     * narrower than 60dp for the two not to overlap.
     */
    private static final int cancelRightMargin = DpConverter.dpToPx(60);

    private AppCompatTextView deviceIdView;
    private SwitchCompat loggingSwitch;
    private AppCompatTextView copyButton;
    private AppCompatTextView cancelButton;

    public LoggingDialogView(Context context) {
        super(context);
        buildLayout();
    }

    @SuppressLint("RestrictedApi")
    private void buildLayout() {
        setBackgroundColor(Color.WHITE);
        int padding = DpConverter.dpToPx(15);
        setPadding(padding, padding, padding, padding);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setText("Just a Few Info...");
        title.setTextSize(19);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        title.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(title);

        AppCompatTextView deviceIdLabel = new AppCompatTextView(getContext());
        deviceIdLabel.setText("Device ID: ");
        deviceIdLabel.setTextSize(15);

        LayoutParams deviceIdLabelLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deviceIdLabelLp.topMargin = rowGap;
        deviceIdLabel.setLayoutParams(deviceIdLabelLp);
        addView(deviceIdLabel);

        deviceIdView = new AppCompatTextView(getContext());
        deviceIdView.setTextSize(15);

        LayoutParams deviceIdLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deviceIdLp.topMargin = rowGap;
        deviceIdLp.leftMargin = deviceIdOffset;
        deviceIdView.setLayoutParams(deviceIdLp);
        addView(deviceIdView);

        AppCompatTextView loggingLabel = new AppCompatTextView(getContext());
        loggingLabel.setText("Enable Logs: ");
        loggingLabel.setTextSize(15);

        LayoutParams loggingLabelLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loggingLabelLp.topMargin = secondRowGap;
        loggingLabel.setLayoutParams(loggingLabelLp);
        addView(loggingLabel);

        loggingSwitch = new SwitchCompat(getContext());
        loggingSwitch.setTextSize(15);

        LayoutParams switchLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switchLp.topMargin= secondRowGap;
        switchLp.leftMargin = deviceIdOffset;
        loggingSwitch.setLayoutParams(switchLp);

        addView(loggingSwitch);

        copyButton = new AppCompatTextView(getContext());
        copyButton.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        copyButton.setTextSize(15);
        copyButton.setText("COPY");
        // Resolves the theme's borderless selectable background to a resource id; the array is
        // recycled right after reading, and if the attribute is absent the default 0 makes
        // setBackgroundResource clear the background.
        int[] attributes = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = getContext().obtainStyledAttributes(attributes);
        int backgroundResource = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        copyButton.setBackgroundResource(backgroundResource);
        LayoutParams buttonLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // COPY sits flush against the right padding, and CANCEL is placed relative to that same
        // edge.
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLp.topMargin = buttonsTopMargin;
        copyButton.setLayoutParams(buttonLp);
        addView(copyButton);

        cancelButton = new AppCompatTextView(getContext());
        // Reuses the id resolved for COPY so both buttons get the same touch feedback.
        cancelButton.setBackgroundResource(backgroundResource);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        cancelButton.setTextSize(15);
        cancelButton.setText("CANCEL");
        LayoutParams cancelLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelLp.topMargin = buttonsTopMargin;
        cancelLp.rightMargin = cancelRightMargin;
        cancelButton.setLayoutParams(cancelLp);
        addView(cancelButton);
    }

    public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener l) {
        loggingSwitch.setOnCheckedChangeListener(l);
    }

    public void setPositiveClickListener(View.OnClickListener l) {
        copyButton.setOnClickListener(l);
    }

    public void setNegativeClickListener(View.OnClickListener l) {
        cancelButton.setOnClickListener(l);
    }

    public void setDeviceId(String id) {
        deviceIdView.setText(id);
    }

    /**
     * setChecked notifies a listener already set when the state changes, so callers set the state
     * before setCheckedChangedListener to keep the initial value silent.
     */
    public void setLoggingEnable(boolean enable) {
        loggingSwitch.setChecked(enable);
    }

    /**
     * After this the setters would hit null fields, so they must be called while the view is
     * attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loggingSwitch = null;
        deviceIdView = null;
        copyButton = null;
        cancelButton = null;
    }
}
