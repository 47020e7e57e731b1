/*
 * Builds the whole settings screen in code as a ConstraintLayout: a toolbar, two switch rows and
 * two radio rows separated by divider views. Each view is positioned through hard-coded integer
 * view ids used as constraint targets. Rows are clickable while their switch or radio is not, so
 * taps reach the row listeners the fragment binds, and checked state changes only through the
 * setters the presenter drives. setPreferredServer keeps the two radios mutually exclusive, and
 * row and widget references are cleared when the view leaves the window.
 */
package com.brarorio.rusvpo.presentation.settings.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;

/**
 * Lint expects view constructors taking a Context, with or without an AttributeSet. This one takes
 * an Activity, so the layout can only be created in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class SettingsLayout extends ConstraintLayout {

    // layout views

    private Toolbar toolbar;

    /**
     * Rows carry the click listeners; the switch and radio fields below only display state.
     */
    private ConstraintLayout killswitchRow;
    private ConstraintLayout autoconnectRow;
    private ConstraintLayout lastUsedRow;
    private ConstraintLayout recommendedRow;

    private SwitchCompat killswitchSwitch;
    private SwitchCompat autoconnectSwitch;
    private AppCompatRadioButton lastUsedRadio;
    private AppCompatRadioButton recommendedRadio;

    public SettingsLayout(Activity activity) {
        super(activity);

        buildLayout(activity);
    }

    private void buildLayout(Activity activity) {
        // Id 5 is this layout's own id, so constraints below that target 5 with topToTop attach to
        // this layout's top edge. Child ids 1 to 4 and 6 to 12 must stay distinct from it.
        setId(5);
        setBackgroundColor(Color.WHITE);
        // setting clickable property in true to layout, prevent pressing through view
        setClickable(true);

        // making system statusBar colored
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check. The color is
            // applied to the host Activity's window and this class never restores it, so it
            // outlasts the screen.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        }

        /*
        constructing view tree
         */

        // TOOLBAR
        toolbar = new Toolbar(getContext());
        toolbar.setTitle( R.string.menu_item_settings);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // The toolbar takes its height from ScreenUtils instead of wrapping its content.
        ConstraintLayout.LayoutParams toolbarParams
                = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getToolbarHeight());
        toolbarParams.topToTop = 5;
        toolbar.setLayoutParams(toolbarParams);

        addView(toolbar);

        View toolbarDivider = new View(getContext());
        toolbarDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));

        ConstraintLayout.LayoutParams dividerParams
                = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(2)
        );
        dividerParams.topToTop = 5;
        // This divider and the killswitch row are placed by fixed top margins, dpToPx(70) and
        // dpToPx(80), from this layout's top rather than being chained to the toolbar. Changing
        // the toolbar height therefore does not move them.
        dividerParams.topMargin = DpConverter.dpToPx(70);
        toolbarDivider.setLayoutParams(dividerParams);
        addView(toolbarDivider);


        // KILLSWITCH
        killswitchRow = createSwitchRow(1, 8,
                R.string.settings_killswitch_label,
                R.string.settings_killswitch_content);

        ConstraintLayout.LayoutParams killswitchParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        killswitchParams.topToTop = 5;
        killswitchParams.topMargin = DpConverter.dpToPx(80);

        killswitchRow.setLayoutParams(killswitchParams);
        addView(killswitchRow);

        // Found by id 8 inside the row, the switchId passed to createSwitchRow just above; the two
        // numbers must change together.
        killswitchSwitch = killswitchRow.findViewById(8);

        View killswitchDivider = new View(getContext());
        killswitchDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        // Id 6 is the target the autoconnect row uses for its topToBottom constraint.
        killswitchDivider.setId(6);
        ConstraintLayout.LayoutParams killswitchDividerParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(2)
        );
        // From here each row or divider sets topToBottom to the id of the view added just before
        // it: 1, 6, 2, 7, 3, 12, 4. Removing or reordering a view breaks this chain unless the ids
        // are updated.
        killswitchDividerParams.topToBottom = 1;
        killswitchDivider.setLayoutParams(killswitchDividerParams);
        addView(killswitchDivider);


        // AUTOCONNECT
        autoconnectRow = createSwitchRow(2, 9,
                R.string.settings_autoconnect_label,
                R.string.settings_autoconnect_content);

        ConstraintLayout.LayoutParams autoconnectParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        autoconnectParams.topToBottom = 6;

        autoconnectRow.setLayoutParams(autoconnectParams);
        addView(autoconnectRow);

        autoconnectSwitch = autoconnectRow.findViewById(9);

        View autoconnectDivider = new View(getContext());
        autoconnectDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        autoconnectDivider.setId(7);
        ConstraintLayout.LayoutParams autoconnectDividerParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(1)
        );
        autoconnectDividerParams.topToBottom = 2;
        autoconnectDivider.setLayoutParams(autoconnectDividerParams);
        addView(autoconnectDivider);


        // LAST USED ROW
        lastUsedRow = createRadioRow(3, 10, R.string.settings_msg_box_last_used);

        ConstraintLayout.LayoutParams lastUsedParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        lastUsedParams.topToBottom = 7;

        lastUsedRow.setLayoutParams(lastUsedParams);
        addView(lastUsedRow);

        lastUsedRadio = lastUsedRow.findViewById(10);

        View lastUsedDivider = new View(getContext());
        // Uses id 12 because 8 to 11 are already taken by the two switches and two radios.
        lastUsedDivider.setId(12);
        lastUsedDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        ConstraintLayout.LayoutParams lastUsedDividerParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(1)
        );
        lastUsedDividerParams.topToBottom = 3;
        // Unlike the other dividers, this one is inset on both sides, by dpToPx(15) on the left
        // and dpToPx(50) on the right, since it separates the two radio options.
        lastUsedDividerParams.leftMargin = DpConverter.dpToPx(15);
        lastUsedDividerParams.rightMargin = DpConverter.dpToPx(50);
        lastUsedDivider.setLayoutParams(lastUsedDividerParams);
        addView(lastUsedDivider);


        // RECOMMENDED ROW
        recommendedRow = createRadioRow(4, 11, R.string.settings_msg_box_recommended);

        ConstraintLayout.LayoutParams recommendedParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        recommendedParams.topToBottom = 12;

        recommendedRow.setLayoutParams(recommendedParams);
        addView(recommendedRow);

        recommendedRadio = recommendedRow.findViewById(11);

        // Has no id because nothing is constrained below it; a row added beneath it would first
        // need setId here.
        View recommendedDivider = new View(getContext());
        recommendedDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        ConstraintLayout.LayoutParams recommendedDividerParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DpConverter.dpToPx(2)
        );
        recommendedDividerParams.topToBottom = 4;
        recommendedDivider.setLayoutParams(recommendedDividerParams);
        addView(recommendedDivider);
    }

    /**
     * Builds a clickable row with a title at top left, a switch at top right and a description
     * below the switch. layoutId becomes the row's own id, so children constrained to it bind to
     * the row's edges. switchId must be unique, because the caller finds the switch by it and the
     * description is anchored beneath it.
     */
    private ConstraintLayout createSwitchRow(int layoutId, int switchId,
                                                 int labelId,
                                                 int contentId) {
        ConstraintLayout row = new ConstraintLayout(getContext());
        row.setId(layoutId);
        row.setClickable(true);
        // row padding
        int padding = DpConverter.dpToPx(15);
        row.setPadding(padding, DpConverter.dpToPx(15), padding, padding);

        // row title
        TextView title = new TextView(getContext());
        title.setText(labelId);
        title.setTextSize(16);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_10));

        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.leftToLeft = layoutId;
        titleParams.topToTop = layoutId;

        title.setLayoutParams(titleParams);
        row.addView(title);


        // row switch
        SwitchCompat switchCompat = new SwitchCompat(getContext());
        switchCompat.setId(switchId);
        // Not clickable, so touches fall through to the row and its listener. A clickable switch
        // would toggle itself locally, and the row listener would not run.
        switchCompat.setClickable(false);

        ConstraintLayout.LayoutParams switchParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        switchParams.rightToRight = layoutId;
        switchParams.topToTop = layoutId;

        switchCompat.setLayoutParams(switchParams);
        row.addView(switchCompat);


        // row desc
        TextView content = new TextView(getContext());
        content.setText(contentId);
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_6));
        content.setTextSize(14);

        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // Anchored under the switch rather than the title, with dpToPx(10) spacing.
        contentParams.topToBottom = switchId;
        contentParams.topMargin = DpConverter.dpToPx(10);

        content.setLayoutParams(contentParams);
        row.addView(content);

        return row;
    }

    /**
     * Builds a clickable row with a label on the left and a radio button on the right. Both are
     * vertically centred by constraining their top and bottom to the row, whose id is layoutId.
     * Padding is dpToPx(15) horizontally and dpToPx(10) vertically.
     */
    private ConstraintLayout createRadioRow(int layoutId, int radioId,
                                                int labelId) {

        ConstraintLayout row = new ConstraintLayout(getContext());
        row.setId(layoutId);
        row.setClickable(true);
        // row padding
        int horizontalMargin = DpConverter.dpToPx(15);
        int verticalMargin = DpConverter.dpToPx(10);
        row.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        // row title
        TextView title = new TextView(getContext());
        title.setText(labelId);
        title.setTextSize(16);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_10));

        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.leftToLeft = layoutId;
        titleParams.topToTop = layoutId;
        titleParams.bottomToBottom = layoutId;

        title.setLayoutParams(titleParams);
        row.addView(title);


        // row radio button
        AppCompatRadioButton radio = new AppCompatRadioButton(getContext());
        radio.setId(radioId);
        // As with the switches, the radio ignores taps; the row listener and setPreferredServer
        // decide its state.
        radio.setClickable(false);

        ConstraintLayout.LayoutParams radioParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        radioParams.rightToRight = layoutId;
        radioParams.topToTop = layoutId;
        radioParams.bottomToBottom = layoutId;

        radio.setLayoutParams(radioParams);
        row.addView(radio);


        return row;
    }

    /*
    Layout settings and public api setters/getters
     */

    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        // Uses the toolbar's navigation listener rather than a plain click listener, so only the
        // back arrow triggers it.
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnKillswitchClickListener(OnClickListener listener) {
        killswitchRow.setOnClickListener(listener);
    }

    public void setOnAutoconnectClickListener(OnClickListener listener) {
        autoconnectRow.setOnClickListener(listener);
    }

    public void setOnLastUsedClickListener(OnClickListener listener) {
        lastUsedRow.setOnClickListener(listener);
    }

    /**
     * The fragment reads this before the click is handled, so it reflects the state prior to the
     * tap.
     */
    public boolean isLastUsedChecked() {
        return lastUsedRadio.isChecked();
    }

    public void setOnRecommendedClickListener(OnClickListener listener) {
        recommendedRow.setOnClickListener(listener);
    }

    public boolean isRecommendedChecked() {
        return recommendedRadio.isChecked();
    }

    public void setKillswitchValue(boolean value) {
        killswitchSwitch.setChecked(value);
    }

    public void setAutoconnectValue(boolean value) {
        autoconnectSwitch.setChecked(value);
    }

    /**
     * The radios are not in a RadioGroup, so exclusivity comes from setting both here. A value of
     * 0 checks "last used" and clears "recommended"; any other value, such as 1, checks
     * "recommended".
     */
    public void setPreferredServer(int preferredServer) {
        boolean isLastUsedChecked = preferredServer == 0;
        lastUsedRadio.setChecked(isLastUsedChecked);
        recommendedRadio.setChecked(!isLastUsedChecked);
    }



    /*
    Memory management
     */

    @Override
    protected void onDetachedFromWindow() {
        // Clears the row and widget references but keeps toolbar. The listener and value setters
        // above that use these fields must not be called after the layout leaves the window.
        super.onDetachedFromWindow();

        killswitchRow = null;
        autoconnectRow = null;
        lastUsedRow = null;
        recommendedRow = null;

        killswitchSwitch = null;
        autoconnectSwitch = null;
        lastUsedRadio = null;
        recommendedRadio = null;
    }

}
