package com.google.firebase;

/** Stand-in for the event that the data collection default changed. */
public class a_2 {
    public final boolean a;

    public a_2(boolean enabled) {
        a = enabled;
    }
}
