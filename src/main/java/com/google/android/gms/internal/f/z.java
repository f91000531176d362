/*
 * Holds an owner and an Activity. b() passes the activity, wrapped by
 * com.google.android.gms.b.b.a, together with b_3, to onActivityResumed on p of the owner's outer
 * instance.
 */
package com.google.android.gms.internal.f;

import android.app.Activity;
import android.os.RemoteException;

final class z extends b.a {
    private final b.b_2 d;
    private final Activity c;

    z(b.b_2 owner, Activity activity) {
        owner.this$0.super();
        this.d = owner;
        this.c = activity;
    }

    @Override
    final void b() throws RemoteException {
        d.this$0.p.onActivityResumed(com.google.android.gms.b.b.a(c), b_3);
    }
}
