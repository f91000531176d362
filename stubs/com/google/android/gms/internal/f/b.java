package com.google.android.gms.internal.f;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the measurement client (analytics are not rebuilt): logs the user id, the events
 * and each resumed screen to the log.
 */
public class b {
    static final String TAG = "Analytics";
    final Service p = new Service();
    private String userId;

    public b(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new b_2(this));
    }

    public void a(String userId) {
        this.userId = userId;
    }

    public void a(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params + " user " + userId);
    }

    /** Runs a call to the measurement service. */
    void a(a call) {
        try {
            call.b();
        } catch (RemoteException ex) {
            Log.w(TAG, "measurement call failed", ex);
        }
    }

    /** A call to the measurement service, stamped when it is made. */
    abstract class a {
        final long b_3 = System.currentTimeMillis();

        abstract void b() throws RemoteException;
    }

    /** The measurement service: here it logs. */
    final class Service {
        void onActivityResumed(com.google.android.gms.b.a activity, long timestamp) {
            Log.i(TAG, "screen resumed " + activity + " user " + userId);
        }
    }

    /** Reports each resumed activity to the service. */
    static final class b_2 implements Application.ActivityLifecycleCallbacks {
        final b this$0;

        b_2(b owner) {
            this$0 = owner;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            this$0.a(new z(this, activity));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
