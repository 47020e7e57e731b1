/*
 * The start: runs the app on Robolectric, which stands in for Android here, against the API
 * stand-in and the VPN server stand-in on 127.0.0.1. It opens the launcher activity, follows each activity the app starts,
 * prints their names and saves a PNG of each screen under target/screens/.
 * Run: mvn -B -q test -Pstart
 */
package standin.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.api.ApiServer;
import standin.vpn.VpnServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        VpnServer vpn = new VpnServer(new File("target/vpn"), 0).start();
        ApiServer api = new ApiServer(0, new File("stubs/api/countries.json"), vpn).start();
        try {
            Host host = new Host(api.getBaseUrl());
            Activity activity = host.launch();
            int screen = 0;
            while (activity != null) {
                System.out.println("Activity: " + activity.getClass().getName());
                host.run(3000);
                Host.savePng(activity, new File("target/screens/" + (++screen) + "-" + activity.getClass().getSimpleName() + ".png"));
                activity = host.next(15000);
            }
            host.stopServices();
        } finally {
            api.stop();
            vpn.stop();
        }
    }
}
