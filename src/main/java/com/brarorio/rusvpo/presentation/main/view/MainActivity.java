/*
 * Hosts the app's main screen inside a MainDrawerLayout built in code. An injected MainNavigator
 * swaps fragments, and a MainPresenter decides what the screen shows. A tap in the drawer does not
 * act at once: the drawer stores the item and closes. When the toggle reports the close, the
 * stored item flows through the listener set here into onMenuItemSelected and on to the presenter.
 * The presenter answers through the MainView methods, which update the drawer header or hand work
 * to the navigator. onCreate attaches both collaborators after injection, and onDestroy detaches
 * them and clears scoped components.
 */
package com.brarorio.rusvpo.presentation.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.about.view.AboutFragment;
import com.brarorio.rusvpo.presentation.helpers.SupportEmailBuilder;
import com.brarorio.rusvpo.presentation.home.view.HomeFragment;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.main.presenter.MainPresenter;
import com.brarorio.rusvpo.utils.Logger;

public class MainActivity extends AppCompatActivity implements MainView {

    /**
     * Package-private rather than private so MainActivityMembersInjector can assign it; both
     * fields stay null until the inject call in onCreate runs.
     */
    MainNavigator navigator;
    MainPresenter presenter;

    private MainDrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * While false, the next drawer-closed event is swallowed instead of delivering the pending
     * item, and the flag flips back to true; slide events are also kept from the toggle while it
     * is false.
     */
    private boolean drawerCloseAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("MainActivity created");

        drawer = new MainDrawerLayout(this);
        setContentView(drawer);
        setupDrawer();
        // The lambdas installed here read presenter only when a click happens, so they can be
        // wired before injection fills that field below.
        setupListeners();


        ComponentProvider.getMainComponent().inject(this);

        // Both attach calls rely on the inject call above having filled the fields.
        navigator.attachActivity(this);
        presenter.attachView(this);

    }

    private void setupDrawer() {

        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.home_button_connect,R.string.home_button_disconnect) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Only a permitted close forwards to the toggle and releases the item the drawer
                // stored on tap, so the action runs after the drawer has finished closing.
                if (drawerCloseAllowed) {
                    super.onDrawerClosed(drawerView);
                    drawer.notifySelectedItem();
                } else {
                    drawerCloseAllowed = true;
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (drawerCloseAllowed) {
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };


        drawer.addDrawerListener(drawerToggle);
        // Called after registering so the toggle's indicator matches the drawer's current open or
        // closed state.
        drawerToggle.syncState();
    }

    private void setupListeners() {
        // For an unchecked item, uncheckItem clears its checked state and returns false, so the
        // item is not shown as selected, and the action is dispatched; an item already checked
        // returns true and triggers nothing.
        drawer.setItemSelectedListener(item -> {
            boolean result = true;
            if (!item.isChecked()) {
                result = drawer.uncheckItem(item);
                onMenuItemSelected(item);
            }
            return result;
        });
        drawer.setOnGoPremiumButtonClickListener(view -> presenter.onPremiumClick());

    }


    /**
     * Maps the drawer's five menu ids to presenter calls; any other id is ignored.
     */
    private void onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_auth:
                presenter.onLoginClick();

                break;
            case R.id.menu_item_logout:
                presenter.onLogoutClick();
                break;

            case R.id.menu_item_settings:
                presenter.onSettingsClick();
                break;
            case R.id.menu_item_help:
                presenter.onHelpClick();
                break;
            case R.id.menu_item_about:
                presenter.onAboutClick();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Defaults to false when there is no intent or the extra is absent.
        boolean isFirstTime = getIntent() != null && getIntent().getBooleanExtra("MainActivity.EXTRA_IS_FIRST_TIME", false);

        presenter.onTrialChanged(isFirstTime);

        // Overwriting the extra makes later onStart calls, such as after returning from another
        // screen, report false, so the presenter sees the first-time case once per launch intent.
        if (isFirstTime) {
            getIntent().putExtra("MainActivity.EXTRA_IS_FIRST_TIME", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for this request code go first to the fragment the navigator reports as current,
        // then through the activity's own handling.
        if (requestCode == 32459) {
            navigator.currentFragment().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request code MainNavigatorImpl uses for the fake authorization screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    public void showAccount(Account account) {
        drawer.setEmailText(account.getEmail());
        drawer.setSubtitleText(account.isActive());
        drawer.setTimeLeftText(account.getEndsAt());
    }

    @Override
    public void setFakeMode(boolean fake) {
        // In fake mode the auth item replaces logout in the menu and the email label is hidden;
        // passing false reverses both.
        drawer.setFakeViewsVisible(fake);
        int visibility = fake ? View.GONE : View.VISIBLE;
        drawer.setEmailLabelVisibility(visibility);
    }

    @Override
    public void setPremiumButtonVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        drawer.setGoPremiumButtonVisibility(visibility);
    }

    @Override
    public void setAccountLabelsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        drawer.setEmailLabelVisibility(visibility);
        drawer.setTimeLeftLabelVisibility(visibility);
    }

    @Override
    public void updateNavigation() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // With no fragments the navigator ensures the home fragment. With HomeFragment current,
        // the drawer is unlocked and the status bar reset. Otherwise, with two or more fragments,
        // the drawer is locked closed and AboutFragment also gets the default status bar color. A
        // single fragment that is not HomeFragment changes nothing.
        if (fragmentManager == null || fragmentManager.getFragments() == null || fragmentManager.getFragments().isEmpty()) {
            navigator.ensureHomeFragment();
        } else if (navigator.currentFragment() instanceof HomeFragment) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawer.setStatusBarDefaultColor(MainActivity.this);
        } else if (fragmentManager.getFragments().size() > 1) {
            if (navigator.currentFragment() instanceof AboutFragment) {
                drawer.setStatusBarDefaultColor(MainActivity.this);
            }
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onSettingsClicked() {
        navigator.showSettings();
    }

    @Override
    public void onAboutClicked() {
        navigator.showAbout();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle back normally.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void toggleDrawer() {
        // drawer is null after onDestroy, so a late call does nothing.
        if (drawer != null) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawers();
            } else {
                drawer.openDrawer(Gravity.START);
            }
        }
    }

    @Override
    public void showTrialDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_trial_dialog_title)
                .setMessage(R.string.main_trial_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void openAuthorizationScreen(boolean fake) {
        navigator.openAuthorization(fake);
    }

    @Override
    public void showStore() {
        navigator.showStore(null);
    }


    @Override
    public void sendSupportEmail(boolean hasSubscription, String email) {

        // ACTION_SEND wrapped in a chooser lets the user pick the mail app; the body is built from
        // the subscription state and the account email.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        String emailBody = SupportEmailBuilder.buildEmailBody(hasSubscription, email);
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        startActivity(Intent.createChooser(intent, getString(R.string.auth_send_email)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("MainActivity destroyed");

        // Views are released first, then the presenter and navigator are detached and nulled, then
        // scoped components are cleared; the null checks cover the case where injection never ran.
        drawerToggle = null;
        drawer = null;

        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        if (navigator != null) {
            navigator.detach();
        }
        navigator = null;

        ComponentProvider.clearScoped();
    }
}
