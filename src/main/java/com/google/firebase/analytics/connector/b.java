/*
 * Lazily builds one process-wide instance that wraps an AppMeasurement and returns it. The
 * instance methods forward user property calls to that AppMeasurement, converting conditional user
 * properties to and from a.a_2 with helpers in connector.internal.b. A registry listener set up at
 * creation passes later boolean event updates to the same AppMeasurement.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.fe;
import com.google.firebase.a.d;
import com.google.firebase.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b implements com.google.firebase.analytics.connector.a {
    /**
     * Volatile, so a thread that sees it non-null also sees the fully built instance.
     */
    private static volatile com.google.firebase.analytics.connector.a b_3;
    private final AppMeasurement c;
    final Map<String, Object> a;

    private b(AppMeasurement appMeasurement) {
        o.a(appMeasurement);
        this.c = appMeasurement;
        this.a = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from both building one. All later
     * calls return the first instance, whatever arguments they pass.
     */
    public static com.google.firebase.analytics.connector.a a(b_2 firebaseApp, Context context, d registry) {
        o.a(firebaseApp);
        o.a(context);
        o.a(registry);
        o.a(context.getApplicationContext());
        if (b_3 == null) {
            synchronized (b.class) {
                if (b_3 == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.e()) {
                        // Runs only when firebaseApp.e() is true. Runnable::run delivers each
                        // event on the dispatching thread, and "dataCollectionDefaultEnabled" is
                        // put into the bundle only in this branch.
                        registry.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.a_2) event.b).a;
                            synchronized (b.class) {
                                // Takes the same lock as creation and reaches the AppMeasurement
                                // through the static instance.
                                AppMeasurement appMeasurement = ((b) b_3).c;
                                // appMeasurement.c chooses which of two inner objects gets the
                                // flag; a() branches the same way.
                                if (appMeasurement.c) {
                                    appMeasurement.b.a(enabled);
                                } else {
                                    appMeasurement.a.d().b(enabled);
                                }
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.d());
                    }
                    b_3 = new b(AppMeasurement.a(context, bundle));
                }
            }
        }
        return b_3;
    }

    @Override
    public final List<a.a_2> a(String str, String str2) {
        List<AppMeasurement.ConditionalUserProperty> conditionalUserProperties = this.c.getConditionalUserProperties(str, str2);
        ArrayList<a.a_2> arrayList = new ArrayList<>();
        // Builds a new list in the order returned, converting each property with internal.b.a.
        for (AppMeasurement.ConditionalUserProperty conditionalUserProperty : conditionalUserProperties) {
            arrayList.add(com.google.firebase.analytics.connector.internal.b.a(conditionalUserProperty));
        }
        return arrayList;
    }

    @Override
    public final Map<String, Object> a() {
        AppMeasurement appMeasurement = this.c;
        if (appMeasurement.c) {
            return appMeasurement.b.a(null, null, false);
        }
        // Otherwise it copies the fe list into a map sized to it, keyed by each fe's a; with a
        // repeated key, the later value wins.
        List<fe> result = appMeasurement.a.d().w();
        Map<String, Object> hashMap = new android.support.v4.f.a<>(result.size());
        for (fe feVar : result) {
            hashMap.put(feVar.a, feVar.a());
        }
        return hashMap;
    }

    @Override
    public final void a(a.a_2 a_2) {
        // The property is forwarded only if internal.b.a accepts it; otherwise the call does
        // nothing.
        if (!com.google.firebase.analytics.connector.internal.b.a(a_2)) {
            return;
        }
        c.setConditionalUserProperty(com.google.firebase.analytics.connector.internal.b.b(a_2));
    }

    @Override
    public final void a(String str) {
        this.c.clearConditionalUserProperty(str, null, null);
    }

    @Override
    public final int b(String str) {
        return this.c.getMaxUserProperties(str);
    }
}
