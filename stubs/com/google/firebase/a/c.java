package com.google.firebase.a;

/** Stand-in for an event publisher; nothing here publishes. */
public interface c {
}
