package com.google.android.gms.b;

/** Stand-in for the SDK's object wrapper handed across its service calls. */
public interface a {
}
