/*
 * Keeps subscribers per event class, each paired with the Executor that should run it.
 * Registration and lookup both lock this object; the inner per-class maps are concurrent so they
 * can be iterated while being changed.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class o implements com.google.firebase.a.c, com.google.firebase.a.d {
    /**
     * Event class to subscriber-to-executor map. The outer HashMap is only touched under the
     * object lock.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>> b = new HashMap<>();
    Queue<com.google.firebase.a.a<?>> a = new ArrayDeque<>();
    private final Executor c;

    o(Executor executor) {
        this.c = executor;
    }

    /**
     * Returns the live entry set for the event's class, aVar.a, or an empty set when nothing was
     * registered; iterating it never throws ConcurrentModificationException.
     */
    final synchronized Set<Map.Entry<com.google.firebase.a.b<Object>, Executor>> a(com.google.firebase.a.a<?> aVar) {
        Map map = this.b.get(aVar.a);
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    @Override
    public final <T> void a(Class<T> cls, com.google.firebase.a.b<? super T> bVar) {
        // Registration without an executor uses the one given to the constructor.
        a(cls, this.c, bVar);
    }

    @Override
    public final synchronized <T> void a(Class<T> cls, Executor executor, com.google.firebase.a.b<? super T> bVar) {
        com.google.android.gms.common.internal.o.a(cls);
        com.google.android.gms.common.internal.o.a(bVar);
        com.google.android.gms.common.internal.o.a(executor);
        // The per-class map is created on first use; registering the same subscriber again
        // replaces its executor rather than adding a second entry.
        if (!this.b.containsKey(cls)) {
            this.b.put(cls, new ConcurrentHashMap<>());
        }
        ((ConcurrentHashMap) this.b.get(cls)).put(bVar, executor);
    }
}
