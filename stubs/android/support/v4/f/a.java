package android.support.v4.f;

import java.util.HashMap;

/** Replacement for the support library's array map (not served): a java.util.HashMap. */
public class a<K, V> extends HashMap<K, V> {
    public a(int capacity) {
        super(capacity);
    }
}
