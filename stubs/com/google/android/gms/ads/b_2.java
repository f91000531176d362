package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad listener (ads are not rebuilt). */
public class b_2 {
    /** Called when an ad has loaded. */
    public void a() {
    }
}
