package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface that Fresco 0.11.0's Fresco.initialize uses and that
 * Android 15 (android-all 15, the Robolectric host) no longer holds: one test on a value.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
