package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.fe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement API (analytics are not rebuilt): keeps the conditional user
 * properties it is given in memory, their names and values being the user properties.
 */
public class AppMeasurement {
    /** At most this many user properties per origin. */
    private static final int MAX_USER_PROPERTIES = 25;

    /** Whether calls go to a measurement service (b) instead of the in-app one (a): never here. */
    public final boolean c = false;
    public final Store b = new Store();
    public final InApp a = new InApp();
    private final List<ConditionalUserProperty> properties = new ArrayList<>();

    public static AppMeasurement a(Context context, Bundle settings) {
        return new AppMeasurement();
    }

    public static class ConditionalUserProperty {
        public String mOrigin;
        public String mName;
        public Object mValue;
    }

    public synchronized List<ConditionalUserProperty> getConditionalUserProperties(String origin, String namePrefix) {
        List<ConditionalUserProperty> found = new ArrayList<>();
        for (ConditionalUserProperty property : properties) {
            if ((origin == null || origin.equals(property.mOrigin))
                    && (namePrefix == null || property.mName.startsWith(namePrefix))) {
                found.add(property);
            }
        }
        return found;
    }

    public synchronized void setConditionalUserProperty(ConditionalUserProperty property) {
        clearConditionalUserProperty(property.mName, null, null);
        properties.add(property);
    }

    public synchronized void clearConditionalUserProperty(String name, String origin, Bundle params) {
        properties.removeIf(property -> property.mName.equals(name));
    }

    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** The in-app measurement. */
    public final class InApp {
        public Store d() {
            return b;
        }
    }

    /** The user properties, and the data collection switch: nothing is collected here. */
    public final class Store {
        public void a(boolean enabled) {
        }

        public void b(boolean enabled) {
        }

        public Map<String, Object> a(String origin, String namePrefix, boolean internal) {
            Map<String, Object> values = new HashMap<>();
            for (ConditionalUserProperty property : getConditionalUserProperties(origin, namePrefix)) {
                values.put(property.mName, property.mValue);
            }
            return values;
        }

        public List<fe> w() {
            List<fe> values = new ArrayList<>();
            for (ConditionalUserProperty property : getConditionalUserProperties(null, null)) {
                values.add(new fe(property.mName, property.mValue));
            }
            return values;
        }
    }
}
