package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.a;

/** Stand-in for the connector's conversions and checks of conditional user properties. */
public final class b {
    public static a.a_2 a(AppMeasurement.ConditionalUserProperty property) {
        a.a_2 converted = new a.a_2();
        converted.a = property.mOrigin;
        converted.b = property.mName;
        converted.c = property.mValue;
        return converted;
    }

    /** A property needs an origin and a name. */
    public static boolean a(a.a_2 property) {
        // The real connector also checks the origin, name and value against its own rules; this
        // stub only needs a non-empty origin and name.
        return property != null && property.a != null && !property.a.isEmpty()
                && property.b != null && !property.b.isEmpty();
    }

    public static AppMeasurement.ConditionalUserProperty b(a.a_2 property) {
        AppMeasurement.ConditionalUserProperty converted = new AppMeasurement.ConditionalUserProperty();
        converted.mOrigin = property.a;
        converted.mName = property.b;
        converted.mValue = property.c;
        return converted;
    }
}
