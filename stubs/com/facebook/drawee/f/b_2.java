package com.facebook.drawee.f;

import android.content.res.Resources;

/** Stand-in for Fresco's GenericDraweeHierarchyBuilder: only the rounding is kept. */
public class b_2 {
    private e rounding;

    /** newInstance. */
    public static b_2 a(Resources resources) {
        return new b_2();
    }

    /** setRoundingParams. */
    public b_2 a(e rounding) {
        this.rounding = rounding;
        return this;
    }

    public boolean roundsAsCircle() {
        return rounding != null && rounding.roundAsCircle;
    }
}
