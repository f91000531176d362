package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): its log. */
public class yk {
    public static void c(String message) {
        Log.i("Ads", message);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
