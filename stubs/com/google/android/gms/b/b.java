package com.google.android.gms.b;

/** Stand-in for the SDK's object wrapper: holds one value. */
public final class b implements a {
    private final Object value;

    private b(Object value) {
        this.value = value;
    }

    public static a a(Object value) {
        return new b(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
