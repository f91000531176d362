package com.google.firebase.analytics.connector;

import java.util.List;
import java.util.Map;

/** Stand-in for the analytics connector interface that connector/b.java implements. */
public interface a {
    /** A conditional user property: its origin, name and value. */
    class a_2 {
        public String a;
        public String b;
        public Object c;
    }

    List<a_2> a(String origin, String namePrefix);

    Map<String, Object> a();

    void a(a_2 property);

    void a(String name);

    int b(String origin);
}
