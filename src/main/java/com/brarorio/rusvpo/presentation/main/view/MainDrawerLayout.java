/*
 * Builds the main screen's drawer in code: a full-size content frame for fragments and a
 * start-edge NavigationView with a five-item menu and a PremiumCardView header. Menu taps are held
 * back. The internal listener records the item, marks it pending and closes the drawer. The owner
 * later calls notifySelectedItem, which MainActivity does from its toggle's close callback, to
 * hand the item to the listener set through setItemSelectedListener. The remaining public methods
 * pass header text and visibility to the card, swap the auth and logout items, and tint the status
 * bar.
 */
package com.brarorio.rusvpo.presentation.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.pin.PremiumCardView;

import java.util.Date;

public class MainDrawerLayout extends DrawerLayout {


    private FrameLayout contentFrame;
    private NavigationView navigationView;
    private PremiumCardView headerView;

    private NavigationView.OnNavigationItemSelectedListener itemListener;
    private MenuItem selectedItem;
    /**
     * Set on a tap and cleared on dispatch, so each tap delivers its item at most once even if the
     * drawer closes again.
     */
    private boolean selectionPending;

    /**
     * Returning false keeps the tapped item from being shown as selected; the real handling waits
     * for notifySelectedItem.
     */
    private NavigationView.OnNavigationItemSelectedListener navigationListener = menuItem -> {
        selectedItem = menuItem;
        selectionPending = true;
        closeDrawers();
        return false;
    };

    public MainDrawerLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setFitsSystemWindows(true);

        contentFrame = new FrameLayout(getContext());
        // MainNavigatorImpl places every fragment into R.id.content, so this id must not change.
        contentFrame.setId(R.id.content);
        contentFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The content frame is added before the NavigationView because DrawerLayout treats its
        // first child as main content and the START-gravity child as the drawer.
        addView(contentFrame);

        navigationView = new NavigationView(getContext());
        navigationView.setNavigationItemSelectedListener(navigationListener);
        populateMenu();
        navigationView.setItemTextColor(getTextColor());
        navigationView.setItemIconTintList(getIconColor());
        navigationView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(navigationView);

        headerView = new PremiumCardView(getContext());
        navigationView.addHeaderView(headerView);

    }

    private void populateMenu() {
        Menu contextMenu = navigationView.getMenu();

        // Each item sits in its own group, with order numbers 1 to 5 matching position; the auth
        // item starts hidden until setFakeViewsVisible swaps it with logout.
        contextMenu
                .add(1, R.id.menu_item_auth, 1, R.string.menu_item_auth)
                .setCheckable(false)
                .setVisible(false)
                .setIcon(R.drawable.ic_menu_auth);

        contextMenu
                .add(2, R.id.menu_item_logout, 2, R.string.menu_item_logout)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_logout);

        contextMenu
                .add(3, R.id.menu_item_settings, 3, R.string.menu_item_settings)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_settings);

        contextMenu
                .add(4, R.id.menu_item_help, 4, R.string.menu_item_help)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_help);

        contextMenu
                .add(5, R.id.menu_item_about, 5, R.string.menu_item_about)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_about);

    }

    private ColorStateList getTextColor() {
        // ColorStateList uses the first state set that matches, but every color here is black, so
        // text stays black in all states; getIconColor repeats the pattern with the
        // menu_item_color resource.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[]{
                Color.BLACK,
                Color.BLACK,
                Color.BLACK,
                Color.BLACK
        };

        return new ColorStateList(states, colors);
    }

    private ColorStateList getIconColor() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        int color = ContextCompat.getColor(getContext(), R.color.menu_item_color);
        int[] colors = new int[]{
                color,
                color,
                color,
                color
        };

        return new ColorStateList(states, colors);
    }


    public void notifySelectedItem() {
        // The flag is cleared before the listener runs, so a second close or a re-entrant call
        // cannot deliver the same item twice; with no listener set, the item stays pending.
        if (itemListener != null && selectedItem != null && selectionPending) {
            selectionPending = false;
            itemListener.onNavigationItemSelected(selectedItem);
        }
    }

    public void setFakeViewsVisible(boolean visible) {
        navigationView.getMenu().findItem(R.id.menu_item_auth).setVisible(visible);
        navigationView.getMenu().findItem(R.id.menu_item_logout).setVisible(!visible);
    }

    public void setEmailText(String text) {
        headerView.setEmailText(text);
    }

    public void setSubtitleText(boolean active) {
        headerView.setSubtitleText(active);
    }

    public void setTimeLeftText(Date endDate) {
        headerView.setTimeLeftText(endDate);
    }

    public void setGoPremiumButtonVisibility(int visibility) {
        headerView.setGoPremiumButtonVisibility(visibility);
    }

    public void setEmailLabelVisibility(int visibility) {
        headerView.setEmailLabelVisibility(visibility);
    }

    public void setTimeLeftLabelVisibility(int visibility) {
        headerView.setTimeLeftLabelVisibility(visibility);
    }

    public void setItemSelectedListener(NavigationView.OnNavigationItemSelectedListener itemSelectionListener) {
        this.itemListener = itemSelectionListener;
    }
    public void setOnGoPremiumButtonClickListener(OnClickListener listener) {headerView.setOnGoPremiumButtonClickListener(listener);}
    /**
     * Returns false in every case, and MainActivity passes that value back as its listener result.
     */
    public boolean uncheckItem(MenuItem item) {
        item.setChecked(false);
        return false;
    }

    public void setStatusBarDefaultColor(Activity activity) {
        // the status bar color can only be set from Lollipop on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
            // that flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops references to child views, listeners and the stored item once the layout leaves
        // the window.
        contentFrame = null;
        navigationView = null;

        navigationListener = null;
        itemListener = null;
        selectedItem = null;

        headerView = null;
    }

}
