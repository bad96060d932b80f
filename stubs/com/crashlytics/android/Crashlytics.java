package com.crashlytics.android;

/** Plain stand-in for the Crashlytics kit. */
public class Crashlytics {
}
