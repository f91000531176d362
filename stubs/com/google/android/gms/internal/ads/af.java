package com.google.android.gms.internal.ads;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): the set-up status kept when set-up functionality is unavailable. */
public class af {
    public af(ad manager) {
    }
}
