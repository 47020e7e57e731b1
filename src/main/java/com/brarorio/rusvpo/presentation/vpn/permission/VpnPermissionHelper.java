/*
 * Handles VPN permission steps for whichever activity is attached: asking for consent, finishing
 * it with success, or opening the VPN settings. After detach, each call does nothing.
 */
package com.brarorio.rusvpo.presentation.vpn.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

public class VpnPermissionHelper {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void finishWithSuccess() {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Returns false when the permission is already granted, so there is nothing to ask.
     */
    public boolean requestPermission() {
        // With no activity attached, nothing is launched and true is returned.
        if (activity != null) {
            final Intent intent = VpnService.prepare(activity);
            if (intent == null)
                return false;
            // The answer from the consent screen comes back to the activity's onActivityResult
            // with request code 2.
            activity.startActivityForResult(intent, 2);
        }
        return true;
    }

    public void openVpnSettings() {
        if (activity != null) {
            final Intent intent = new Intent("android.net.vpn.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public void detach() {
        activity = null;
    }
}
