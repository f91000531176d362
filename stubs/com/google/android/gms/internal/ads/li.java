package com.google.android.gms.internal.ads;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): the mediation adapter creator. */
public class li {
}
