/*
 * Navigates by adding fragments to MainActivity's R.id.content container with back stack entries,
 * or by starting other activities. attachActivity stores the activity and registers a back stack
 * listener that calls updateNavigation; detach removes the listener and drops both the activity
 * and the listener. Each screen added here is pushed onto the back stack under its class name, so
 * back returns to the previous screen. updateNavigation runs once directly and again when the
 * listener fires.
 */
package com.brarorio.rusvpo.presentation.main.navigator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.about.view.AboutFragment;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.helpers.TermsUrls;
import com.brarorio.rusvpo.presentation.home.view.HomeFragment;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragment;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnActivity;
import com.brarorio.rusvpo.presentation.webview.view.WebViewActivity;

import java.util.List;

/**
 * Runs fragment transactions in MainActivity's R.id.content container. Methods that check activity
 * do nothing while detached.
 */
public class MainNavigatorImpl implements MainNavigator {

    /**
     * Null before attachActivity and after detach.
     */
    private MainActivity activity;

    /**
     * Every back stack change re-runs updateNavigation, which sets the drawer lock and status bar
     * for the new top fragment.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = () -> {
        if (activity != null) {
            activity.updateNavigation();
        }
    };

    @Override
    public void attachActivity(MainActivity activity) {
        // A null argument clears the reference and registers no listener.
        this.activity = activity;

        if (this.activity != null) {
            this.activity.getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void ensureHomeFragment() {
        if (activity == null)
            return;

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();

        // Adds a HomeFragment only when the list is null or empty, so repeated calls never add a
        // second home screen.
        if (fragments == null || fragments.isEmpty()) {
            // Added without addToBackStack, so the root home screen has no back stack entry.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public void showHome() {
        // Pushes a new HomeFragment on top of whatever is shown; it does not clear the stack.
        replaceFragment(new HomeFragment());
    }

    /**
     * Does nothing while detached. Otherwise updateNavigation runs right after the transaction, as
     * well as from the back stack listener.
     */
    private void replaceFragment(Fragment fragment) {
        if (activity == null)
            return;
        // Uses add, not replace: the previous fragment stays in the container beneath the new one,
        // and the back stack entry named after the fragment's class lets back remove it. The four
        // animations serve enter, exit, pop enter and pop exit.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.fragment_swap_in, R.animator.fragment_swap_out, R.animator.fragment_swap_in, R.animator.fragment_swap_out)
                .addToBackStack(fragment.getClass().getName())
                .add(R.id.content, fragment)
                .commit();
        activity.updateNavigation();
    }

    @Override
    public void showSettings() {
        replaceFragment(new SettingsFragment());
    }

    private void openWebPage(String url) {
        if (activity != null) {
            // Starts a separate activity for the page, so nothing is added to this back stack.
            WebViewActivity.start(activity, url);
        }
    }

    @Override
    public void showAbout() {
        replaceFragment(new AboutFragment());
    }

    @Override
    public void showPrivacyPage() {
        openWebPage(TermsUrls.getPolicyUrl());
    }

    @Override
    public void showTermsPage() {
        openWebPage(TermsUrls.getTermsUrl());
    }

    @Override
    public void showStore(Bundle bundle) {
        // The fragment is built even while detached and is then dropped.
        StoreFragment fragment = new StoreFragment();
        // A null bundle is skipped, so showStore(null) from MainActivity builds a
        // StoreFragment without arguments.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        if (activity != null) {
            // An exit animation of 0 means the screen underneath, which stays in place because
            // this is an add, does not animate.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.new_screen_in, 0, R.animator.new_screen_in, 0)
                    .addToBackStack(StoreFragment.class.getName())
                    .add(R.id.content, fragment)
                    .commit();
            activity.updateNavigation();
        }
    }

    @Override
    public void showServerList() {
        if (activity != null) {
            // Same transaction shape as showStore, with a new ServerListFragment each time.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.new_screen_in, 0, R.animator.new_screen_in, 0)
                    .addToBackStack(ServerListFragment.class.getName())
                    .add(R.id.content, new ServerListFragment())
                    .commit();
            activity.updateNavigation();
        }
    }

    @Override
    public void openAuthorization(boolean isFake) {
        if (activity != null) {
            Intent intent = new Intent(activity, AuthorizationActivity.class);
            // Both branches pass the flag under this key.
            intent.putExtra("AuthorizationActivity.EXTRA_IS_FAKE", isFake);
            // Request code 1 is the one MainActivity.onActivityResult checks before calling
            // presenter.refresh on RESULT_OK. The other branch finishes MainActivity, so back from
            // authorization does not return to it.
            if (isFake) {
                activity.startActivityForResult(intent, 1);
            } else {
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    @Override
    public Fragment currentFragment() {
        // findFragmentById returns the fragment most recently added to the container, which after
        // these add transactions is the top screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Override
    public void goBack() {
        if (activity != null) {
            // Hands off to the activity's own back handling, which pops the back stack entries
            // pushed above.
            activity.onBackPressed();
        }
    }

    @Override
    public void openRequestVpn() {
        if (activity != null) {
            Intent intent = new Intent(activity, RequestVpnActivity.class);
            currentFragment().startActivity(intent);
        }
    }

    @Override
    public void detach() {
        if (activity != null) {
            // Needs the activity, so it runs before the reference is dropped.
            activity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        // Once the reference is cleared, every method that checks activity does nothing.
        activity = null;
        backStackListener = null;
    }
}
