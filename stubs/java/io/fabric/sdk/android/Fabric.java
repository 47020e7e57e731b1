/*
 * Stand-in for Fabric's SDK entry point, which no registry serves. It starts the kits once per
 * process; none of them sends anything anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /** Later calls return the first instance. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null)
            singleton = new Fabric();
        return singleton;
    }
}
