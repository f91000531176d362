package com.google.android.gms.internal.ads;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): its registry. */
public class djp {
    public static djg b() {
        return new djg();
    }

    public static Flags e() {
        return new Flags();
    }

    public static final class Flags {
        public Boolean a(bn flag) {
            return Boolean.FALSE;
        }
    }
}
