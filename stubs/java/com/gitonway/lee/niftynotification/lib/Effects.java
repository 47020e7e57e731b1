/*
 * Stand-in for NiftyNotification's effect list, which no registry serves: only the effect the app
 * uses, a slide in from the top.
 */
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    thumbSlider
}
