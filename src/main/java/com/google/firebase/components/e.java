/*
 * Describes one dependency: the interface class it points to, whether it is required and whether
 * it is direct. Instances are made only by the two factories, and equality and hashing use all
 * three fields.
 */
package com.google.firebase.components;

public final class e {
    final Class<?> a;
    /**
     * 1 means required and 0 means optional, as toString prints it; c is always 0, so every
     * instance reports direct and a() is always true.
     */
    final int b;
    private final int c;

    private e(Class<?> anInterface, int type) {
        // The class is passed to o.a with an error message naming the argument.
        this.a = com.google.android.gms.common.internal.o.a(anInterface, "Null dependency anInterface.");
        this.b = type;
        this.c = 0;
    }

    /**
     * Optional dependency: b is 0.
     */
    public static e a(Class<?> anInterface) {
        return new e(anInterface, 0);
    }

    /**
     * Required dependency: b is 1.
     */
    public static e b(Class<?> anInterface) {
        return new e(anInterface, 1);
    }

    public final boolean a() {
        return this.c == 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof e) {
            e eVar = (e) obj;
            // Classes are compared by identity, which is enough because each Class object is
            // unique per class loader.
            if (this.a == eVar.a && this.b == eVar.b && this.c == eVar.c) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the class hash, b and c with xor and multiply, so equal dependencies always hash
        // alike.
        return ((((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b) * 1000003) ^ this.c;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Dependency{anInterface=").append(this.a).append(", required=").append(this.b == 1).append(", direct=").append(this.c == 0).append("}").toString();
    }
}
