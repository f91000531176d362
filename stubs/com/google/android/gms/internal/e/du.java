package com.google.android.gms.internal.e;

import java.util.HashMap;
import java.util.Map;

/** Part of the remote config replacement: its values, by namespace and key. */
public class du {
    /** The active values. */
    public Map<String, Map<String, String>> d = new HashMap<>();
    /** The default values. */
    public Map<String, Map<String, String>> e = new HashMap<>();

    /** The value of key in namespace, or null when it has none. */
    public static String a(Map<String, Map<String, String>> values, String key, String namespace) {
        Map<String, String> space = values.get(namespace);
        return space == null ? null : space.get(key);
    }
}
