/*
 * Holds one final, public reference to the b given to its constructor.
 */
package com.google.android.gms.measurement.a;

import com.google.android.gms.internal.f.b;

public final class a {
    public final b a;

    public a(b delegate) {
        a = delegate;
    }
}
