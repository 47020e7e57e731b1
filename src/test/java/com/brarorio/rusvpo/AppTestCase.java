/*
 * Base for the app's Robolectric tests. Before each test it clears ComponentProvider, starts an
 * ApiServer on a free port serving the countries file, and points a Host at it. After each test it
 * stops the host's services and then the server. The helpers find views by type or by shown text
 * and click them or their nearest clickable parent. They also launch the main screen, drive the
 * drawer, sign up through the sign-in screen, read the stored token and build authorised API
 * requests.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.main.view.MainDrawerLayout;
import com.brarorio.rusvpo.presentation.serverlist.widget.ServerListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import standin.api.ApiServer;
import standin.host.Host;

/**
 * Each test gets a new application, a new injection graph, the API stand-in on a free port and a
 * host pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Created anew in startApi; tests read accounts and passwords from it and build URLs from its
     * base.
     */
    protected ApiServer api;
    protected Host host;

    @Before
    public void startApi() throws IOException {
        // Cleared first, so no injected object is carried over from a previous test's application.
        ComponentProvider.clearAll();
        // Port 0, so the host takes its URL from getBaseUrl rather than from a fixed port.
        api = newApi(0);
        host = new Host(api.getBaseUrl());
    }

    @After
    public void stopApi() {
        // Teardown runs in reverse order of setup: host first, then the server.
        host.stopServices();
        api.stop();
    }

    protected static ApiServer newApi(int port) throws IOException {
        // The countries file path is relative, so it resolves against the working directory and
        // tests must run from the module root.
        return new ApiServer(port, new File("stubs/api/countries.json"), null).start();
    }

    /** Every view of the given type under root, in layout order. */
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
        // Depth-first with the parent before its children, so get(0) is the outermost match in
        // layout order, and root itself counts.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** The shown text view whose text holds the given string resource. */
    protected static TextView withText(View root, int stringRes) {
        TextView view = shown(root, root.getContext().getString(stringRes));
        // Fails with the resolved text instead of returning null as shown does.
        if (view == null)
            throw new AssertionError("No view shows " + root.getContext().getString(stringRes));
        return view;
    }

    /** Clicks the view showing the string resource, or the nearest parent that takes clicks. */
    protected static void click(View root, int stringRes) {
        // Resolving through withText first makes a missing text fail with its message instead of a
        // NullPointerException in clickText.
        clickText(root, withText(root, stringRes).getText().toString());
    }

    /** The first shown text view whose text holds the given text, or null. */
    protected static TextView shown(View root, String text) {
        // A contains match, so a formatted text that includes the string matches too; hidden views
        // are skipped, and the first match in layout order wins.
        for (TextView view : findAll(root, TextView.class))
            if (view.isShown() && view.getText().toString().contains(text))
                return view;
        return null;
    }

    /** Clicks the shown view with the given text, or the nearest parent that takes clicks. */
    protected static void clickText(View root, String text) {
        View view = shown(root, text);
        // Walks up until a view has a click listener or its parent is not a View, then clicks
        // whatever it reached; a text that is not shown makes view null and this line throws.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    /** Launches the app as a new device and returns its main screen, trial dialog closed. */
    protected MainActivity launchMain() {
        host.launch();
        // Waits up to the 15000 limit for the next activity, which must be MainActivity or the
        // cast fails.
        MainActivity main = (MainActivity) host.next(15000);
        host.run(300);
        latestDialog().dismiss();
        return main;
    }

    /** Clicks the server list's group of the given country, as a tap on its row does. */
    protected static void clickGroup(ExpandableListView list, String name) {
        ServerListAdapter adapter = (ServerListAdapter) list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++)
            if (adapter.getServerGroup(group).getName().equals(name)) {
                // performItemClick needs the flat position across expanded groups and the row's
                // view, found by subtracting the first visible position; a group scrolled out of
                // view gives a null row.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
                list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, adapter.getGroupId(group));
                return;
            }
        // With no group of that name, the test fails with the name as the message.
        throw new AssertionError(name);
    }

    /**
     * Signs the anonymous user up with the e-mail through the drawer's Sign in; returns once the
     * sign-in screen has finished and before the main screen takes its result.
     */
    protected void signUpFromDrawer(MainActivity main, String email) {
        tapMenu(main, R.id.menu_item_auth);
        // Tapping the auth item must open AuthorizationActivity as the next activity.
        android.app.Activity auth = host.next(5000);
        assertTrue(auth instanceof AuthorizationActivity);
        // The first EditText is the e-mail field; no password is typed, since sign-up takes only
        // the e-mail.
        findAll(auth.getWindow().getDecorView(), EditText.class).get(0).setText(email);
        click(auth.getWindow().getDecorView(), R.string.auth_button_sign_up);
        assertTrue(host.runUntil(auth::isFinishing, 10000));
    }

    /** The session token the app stored. */
    protected static String storedToken() throws SQLException {
        // Takes the first stored token row; an empty table makes get(0) throw.
        return VpnApplication.getInstance().getLocalStore().getDao(TokenEntity.class).queryForAll().get(0).getToken();
    }

    /** The API's answer to a user request with the given token. */
    protected HttpURLConnection apiUser(String token) throws IOException {
        // The URL is the base URL plus "user", so the base must end in a slash. openConnection
        // does not connect, so the caller sends and reads.
        HttpURLConnection connection = (HttpURLConnection) new URL(api.getBaseUrl() + "user").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        return connection;
    }

    /** Opens the drawer if needed and taps the item. */
    protected void tapMenu(MainActivity main, int itemId) {
        // Checked first so that an already open drawer is not toggled.
        if (!findAll(main.getWindow().getDecorView(), MainDrawerLayout.class).get(0).isDrawerOpen(Gravity.START))
            main.toggleDrawer();
        host.run(500);
        // performIdentifierAction runs the item through the menu's selection handling, as a tap
        // would, without needing the item's view.
        findAll(main.getWindow().getDecorView(), NavigationView.class).get(0).getMenu().performIdentifierAction(itemId, 0);
        host.run(1000);
    }

    protected static Fragment top(MainActivity main) {
        // The fragment in the content container, or null when there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Saves what the activity shows under target/screens/, the way the start does. */
    protected static void saveScreen(android.app.Activity activity, String name) {
        try {
            Host.savePng(activity, new File("target/screens/" + name + ".png"));
        } catch (IOException e) {
            // Wrapped so that tests need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    protected static Dialog latestDialog() {
        // The most recent dialog created in the test, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }
}
