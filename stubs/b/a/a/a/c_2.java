package b.a.a.a;

import android.content.Context;

/** Plain stand-in for Fabric, the crash-reporting host: it starts nothing. */
public class c_2 {
    /** with(context, kits). */
    public static void a(Context context, Object... kits) {
    }
}
