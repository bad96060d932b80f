package com.facebook.ads;

/** Plain stand-in for an AdError. */
public class c_2 {
    private final String message;

    c_2(String message) {
        this.message = message;
    }

    /** getErrorMessage. */
    public String b() {
        return message;
    }
}
