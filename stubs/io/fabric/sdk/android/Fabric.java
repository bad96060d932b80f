package io.fabric.sdk.android;

import android.content.Context;

/** Plain stand-in for Fabric, the crash-reporting host: it starts nothing. */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
