package com.google.android.gms.d;

import android.app.Activity;

/** Stand-in for a task that is already complete when it is made: its listeners run at once. */
public class h<T> {
    private final boolean successful;

    public h(boolean successful) {
        this.successful = successful;
    }

    public boolean b() {
        return successful;
    }

    public h<T> a(Activity activity, c<T> listener) {
        listener.a(this);
        return this;
    }
}
