package com.facebook.drawee.f;

/** Stand-in for Fresco's RoundingParams. */
public class e {
    boolean roundAsCircle;

    /** setRoundAsCircle. */
    public e a(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }
}
