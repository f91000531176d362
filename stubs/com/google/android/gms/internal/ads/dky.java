package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for part of the ads SDK's set-up (ads are not rebuilt): the client, which only logs. */
public class dky {
    public void a(li adapterCreator) throws RemoteException {
    }

    public void a() throws RemoteException {
        yk.c("Mobile ads client started");
    }

    public void a(String appId, com.google.android.gms.b.a onReady) throws RemoteException {
        yk.c("Mobile ads app " + appId);
    }
}
