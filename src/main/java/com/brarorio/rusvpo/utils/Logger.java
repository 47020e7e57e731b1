/*
 * Wraps android.util.Log behind one on/off switch. init sets it from the build type, and enable or
 * disable change it at run time. Every level method checks the switch, then logs under the shared
 * tag.
 */
package com.brarorio.rusvpo.utils;

import android.util.Log;

import com.brarorio.rusvpo.BuildConfig;

/**
 * App-wide log switch. Messages go to android.util.Log under one tag while logging is enabled and
 * are dropped otherwise. A null message is logged as "null".
 */
public final class Logger {

    private static final String TAG = "RusVpn";

    /**
     * Volatile, so a switch flipped on one thread is seen by log calls on others; false until init
     * or enable runs.
     */
    private static volatile boolean enabled;

    private Logger() {
    }

    /**
     * Gives the switch its start state: on in debug builds, off otherwise. Runs before the
     * application instance is set, so it reads nothing from it.
     */
    public static void init() {
        enabled = BuildConfig.DEBUG;
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void verbose(String message) {
        if (enabled) Log.v(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        if (enabled) Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, String.valueOf(message));
    }
}
