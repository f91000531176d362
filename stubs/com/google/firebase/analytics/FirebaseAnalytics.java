package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.f.b;
import com.google.android.gms.measurement.a.a;

/**
 * Stand-in for the analytics SDK (analytics are not rebuilt): one per application, logging
 * through the measurement client.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context application;
    private final a measurement;

    private FirebaseAnalytics(Context application) {
        this.application = application;
        this.measurement = new a(new b(application));
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // Unlike the real SDK, which keeps its first instance, this stub builds a new one whenever
        // the application context differs.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void a(String userId) {
        measurement.a.a(userId);
    }

    public void a(String name, Bundle params) {
        measurement.a.a(name, params);
    }
}
