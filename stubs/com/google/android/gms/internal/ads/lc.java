package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): the mediation set-up, with nothing to set up. */
public class lc {
    public static void a(Context context, String appId) {
    }
}
