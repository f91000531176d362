package com.google.firebase.a;

/** Stand-in for an event handler. */
public interface b<T> {
    void a(a<T> event);
}
