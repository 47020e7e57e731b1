/*
 * Builds the plain-text body of a support email. It starts with a localized title and a blank
 * line, then label and value lines ended by CRLF carrying the SDK level, app version, device
 * identifiers, subscription flag and the given email.
 */
package com.brarorio.rusvpo.presentation.helpers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.htc.htc600.htc600for4pda.DeviceID;

import java.util.Locale;

public class SupportEmailBuilder {

    public static String buildEmailBody(boolean hasSubscription, String email) {
        // Stays "default" when the package lookup throws, so the body is still built.
        String version = "default";
        try {
            PackageInfo packageInfo = VpnApplication.getInstance().getPackageManager().getPackageInfo(VpnApplication.getInstance().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String resultString = VpnApplication.getInstance().getString(R.string.auth_email_body_title) + "\r\n\r\n";
        resultString += String.format(Locale.getDefault(), "%s: %s \r\n", "SDK version", Build.VERSION.SDK_INT);
        resultString += String.format(Locale.getDefault(), "%s: %s \r\n", "App version", version);
        resultString += String.format(Locale.getDefault(),
                "%s: %s \r\n",
                "Device Info",
                DeviceID.generateId() + " " + DeviceID.generateId());
        resultString += String.format(Locale.getDefault(), "%s: %s \r\n", "Has subscription", hasSubscription);
        // The email is inserted as given; a null shows as the text null.
        resultString += String.format(Locale.getDefault(), "%s: %s \r\n", "Email", email);

        return  resultString;
    }
}
