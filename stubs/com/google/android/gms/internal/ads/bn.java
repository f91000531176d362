package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): its flags, all off. */
public class bn {
    /** Set-up disabled. */
    public static final bn cx = new bn();
    /** Set-up functionality available. */
    public static final bn cy = new bn();

    /** Loads the flags: there are none to load here. */
    public static void a(Context context) {
    }
}
