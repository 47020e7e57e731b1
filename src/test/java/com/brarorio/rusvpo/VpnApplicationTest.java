/*
 * Boots the application from the manifest under Robolectric, without the shared host, and checks
 * that getInstance returns the instance Robolectric created and that the theme, app name, a color
 * and a drawable resolve from the app's resources.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnApplicationTest {

    @Test
    public void startsFromTheManifestWithTheAppResources() {
        VpnApplication app = (VpnApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, VpnApplication.getInstance());
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.style.AppTheme, info.theme);
        assertEquals("RusVPN", app.getString(R.string.app_name));
        assertEquals(0xFF0A4C8C, ContextCompat.getColor(app, R.color.twilight_blue));
        Drawable shield = ContextCompat.getDrawable(app, R.drawable.ic_shield_green);
        assertNotNull(shield);
        // A positive intrinsic width shows the drawable was inflated with a real size.
        assertTrue(shield.getIntrinsicWidth() > 0);
    }
}
