package com.google.firebase.remoteconfig;

/** Part of the remote config replacement: its settings. */
public class e {
    /** Developer mode: fetches are not throttled. The local file never is. */
    public final boolean a;

    private e(boolean developerMode) {
        a = developerMode;
    }

    public static class a {
        public boolean a;

        public e a() {
            return new e(a);
        }
    }
}
