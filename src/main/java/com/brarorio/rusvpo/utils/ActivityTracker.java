/*
 * Opens VpnApplication when the first activity is created and closes it once the last is
 * destroyed, tracking live activities by class name.
 */
package com.brarorio.rusvpo.utils;

import com.brarorio.rusvpo.VpnApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the class names of the live activities. The application's session is opened when the
 * first one is created and closed after the last one is destroyed.
 */
public class ActivityTracker {

    /**
     * A set: two live activities of one class hold one entry, and removing the name for either
     * removes it for both.
     */
    private final Set<String> activities = new HashSet<>();

    /** Runs before the new activity's name is added. */
    public void onCreated() {
        if (activities.isEmpty())
            VpnApplication.getInstance().open();
    }

    public void add(String className) {
        activities.add(className);
    }

    public void remove(String className) {
        activities.remove(className);
    }

    /** Runs after the destroyed activity's name is removed. */
    public void onDestroyed() {
        if (activities.isEmpty())
            VpnApplication.getInstance().close();
    }

    public void release() {
        activities.clear();
    }
}
