package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): its settings manager, one per process. */
public class ad {
    public static final Object a = new Object();
    private static ad instance;
    public dky b;
    public af c;

    public static ad a() {
        synchronized (a) {
            if (instance == null) {
                instance = new ad();
            }
            return instance;
        }
    }

    /** Finishes the set-up once the client is ready: the stand-in client sets up nothing. */
    public void a(Context context) {
    }
}
