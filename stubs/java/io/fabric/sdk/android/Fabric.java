/*
 * Stand-in for Fabric's SDK entry point, which no registry serves. It keeps the kits that the app
 * starts with and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Object> kits;

    private Fabric(Context context, List<Object> kits) {
        this.context = context.getApplicationContext();
        this.kits = kits;
    }

    /** Starts the given kits once per process; later calls return the first instance. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null)
            singleton = new Fabric(context, Arrays.asList(kits));
        return singleton;
    }
}
