package com.brarorio.rusvpo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarorio.rusvpo.di.ComponentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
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

    protected ApiServer api;
    protected Host host;

    @Before
    public void startApi() throws IOException {
        ComponentProvider.clearAll();
        api = newApi(0);
        host = new Host(api.getBaseUrl());
    }

    @After
    public void stopApi() {
        api.stop();
    }

    protected static ApiServer newApi(int port) throws IOException {
        return new ApiServer(port, new File("stubs/api/countries.json"), new File("target/vpn"), 11940).start();
    }

    /** Every view of the given type under root, in layout order. */
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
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
        String text = root.getContext().getString(stringRes);
        for (TextView view : findAll(root, TextView.class))
            if (view.isShown() && view.getText().toString().contains(text))
                return view;
        throw new AssertionError("No view shows " + text);
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks. */
    protected static void click(View root, int stringRes) {
        View view = withText(root, stringRes);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
