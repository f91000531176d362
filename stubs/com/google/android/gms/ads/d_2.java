package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request (ads are not rebuilt). */
public final class d_2 {
    public static final class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
