/*
 * Calls connector and component classes under com.google.firebase directly and checks what they
 * return: one shared connector with a single registered subscriber, properties with an empty name
 * dropped, a subscriber's executor replaced, and equality of dependency values.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.a.b;
import com.google.firebase.a_2;
import com.google.firebase.analytics.connector.a;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's analytics connector and components code, through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class GoogleCodeTest {

    static a.a_2 property(String origin, String name, Object value) {
        // Fills fields a, b and c with origin, name and value.
        a.a_2 property = new a.a_2();
        property.a = origin;
        property.b = name;
        property.c = value;
        return property;
    }

    @Test
    public void connectorIsOneInstanceRegistersItsSubscriberAndDropsInvalidProperties() {
        // Runnable::run runs delivered work on the calling thread.
        o registry = new o(Runnable::run);
        a connector = com.google.firebase.analytics.connector.b.a(new com.google.firebase.b_2("[DEFAULT]", true),
                RuntimeEnvironment.getApplication(), registry);
        // A second call with another app object and registry is expected to return the very same
        // connector.
        assertSame(connector, com.google.firebase.analytics.connector.b.a(new com.google.firebase.b_2("[DEFAULT]", false),
                RuntimeEnvironment.getApplication(), new o(Runnable::run)));
        Set<Map.Entry<b<Object>, Executor>> subscribers =
                registry.a(new com.google.firebase.a.a<>(a_2.class, new a_2(false)));
        assertEquals(1, subscribers.size());

        // The property with an empty name is expected to be dropped, leaving only level=3 under
        // origin app.
        connector.a(property("app", "", 1));
        connector.a(property("app", "level", 3));
        assertEquals(1, connector.a("app", null).size());
        assertEquals(Map.of("level", 3), connector.a());
        connector.a("level");
        assertTrue(connector.a().isEmpty());
    }

    @Test
    public void subscribingAgainReplacesTheExecutor() {
        Executor first = Runnable::run;
        Executor second = Runnable::run;
        o registry = new o(first);
        b<String> handler = event -> { };
        registry.a(String.class, handler);
        // The same handler and type registered again with a second executor stays one entry, bound
        // to that executor; an Integer event finds no subscriber.
        registry.a(String.class, second, handler);
        Set<Map.Entry<b<Object>, Executor>> subscribers = registry.a(new com.google.firebase.a.a<>(String.class, "x"));
        assertEquals(1, subscribers.size());
        assertSame(second, subscribers.iterator().next().getValue());
        assertTrue(registry.a(new com.google.firebase.a.a<>(Integer.class, 1)).isEmpty());
    }

    @Test
    public void dependenciesAreEqualByInterfaceAndType() {
        assertEquals(e.a(String.class), e.a(String.class));
        assertEquals(e.a(String.class).hashCode(), e.a(String.class).hashCode());
        // Values from e.a and e.b for one type differ, and e.b's toString shows it as required and
        // direct.
        assertNotEquals(e.a(String.class), e.b(String.class));
        assertNotEquals(e.a(String.class), e.a(Integer.class));
        assertEquals("Dependency{anInterface=class java.lang.String, required=true, direct=true}",
                e.b(String.class).toString());
    }
}
