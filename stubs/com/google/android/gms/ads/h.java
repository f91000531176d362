package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial (ads are not rebuilt): a load succeeds at once and
 * showing only logs.
 */
public class h {
    public final Ad a = new Ad();
    private String unitId;
    private b_2 listener;

    public h(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        a.loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    public final class Ad {
        private boolean loaded;

        public boolean a() {
            return loaded;
        }

        public void c() {
            Log.i("Ads", "interstitial shown: " + unitId);
        }
    }
}
