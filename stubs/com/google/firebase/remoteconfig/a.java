package com.google.firebase.remoteconfig;

import com.google.android.gms.d.h;
import com.google.android.gms.internal.e.du;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the remote config client (its server is not rebuilt): the server is a local
 * file named by the system property bubble.remoteconfig, with key=value lines, in the namespace
 * "firebase" until a [namespace] line names another. With no file, fetching fails.
 */
public class a {
    public static final String FILE_PROPERTY = "bubble.remoteconfig";
    private static final String NAMESPACE = "firebase";
    private static a instance;

    public final du f = new du();
    private e settings;
    private Map<String, Map<String, String>> fetched;

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a(e settings) {
        this.settings = settings;
    }

    public e d() {
        return settings;
    }

    /** Fetches the file; its values wait for b() to be activated. */
    public h<Void> c() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return new h<>(false);
        }
        Map<String, Map<String, String>> values = new HashMap<>();
        String namespace = NAMESPACE;
        try {
            for (String line : Files.readAllLines(Paths.get(path))) {
                line = line.trim();
                int equals = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    namespace = line.substring(1, line.length() - 1);
                } else if (equals > 0) {
                    values.computeIfAbsent(namespace, k -> new HashMap<>())
                            .put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
        } catch (IOException ex) {
            return new h<>(false);
        }
        fetched = values;
        return new h<>(true);
    }

    public void b() {
        if (fetched != null) {
            f.d = fetched;
            fetched = null;
        }
    }

    /** The boolean value of key: active values first, then defaults; false when it has none. */
    public boolean a(String key) {
        String value = du.a(f.d, key, NAMESPACE);
        return Boolean.parseBoolean(value != null ? value : du.a(f.e, key, NAMESPACE));
    }
}
