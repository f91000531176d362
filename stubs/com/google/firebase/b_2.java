package com.google.firebase;

/** Stand-in for the Firebase app (not rebuilt): its name and its data collection default. */
public class b_2 {
    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    public b_2(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Whether data collection is on by default. */
    public boolean d() {
        return dataCollectionDefaultEnabled;
    }

    /** Whether this is the default app. */
    public boolean e() {
        return "[DEFAULT]".equals(name);
    }
}
