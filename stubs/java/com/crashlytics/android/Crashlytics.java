/*
 * Stand-in for the Crashlytics kit, which no registry serves. The app only hands an instance to
 * Fabric.with; crash reports are not collected.
 */
package com.crashlytics.android;

public class Crashlytics {
}
