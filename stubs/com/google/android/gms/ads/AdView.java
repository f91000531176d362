package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** Stand-in for the ads SDK's banner (ads are not rebuilt): a loaded banner is a grey placeholder. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d_2 request) {
        setBackgroundColor(0xFF555555);
        Log.i("Ads", "banner loaded: " + getResources().getResourceEntryName(getId()));
    }
}
