package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): makes the client. */
public class djm {
    public djm(djg factory, Context context) {
    }

    public Object a(Context context, boolean remote) {
        return new dky();
    }
}
