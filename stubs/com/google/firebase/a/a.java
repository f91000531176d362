package com.google.firebase.a;

/** Stand-in for an event: its type and its payload. */
public class a<T> {
    public final Class<T> a;
    public final T b;

    public a(Class<T> type, T payload) {
        a = type;
        b = payload;
    }
}
