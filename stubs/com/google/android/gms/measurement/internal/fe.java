package com.google.android.gms.measurement.internal;

/** Stand-in for a user property: its name and value. */
public class fe {
    public final String a;
    private final Object value;

    public fe(String name, Object value) {
        a = name;
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
