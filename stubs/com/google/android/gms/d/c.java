package com.google.android.gms.d;

/** Stand-in for a task's completion listener. */
public interface c<T> {
    void a(h<T> task);
}
