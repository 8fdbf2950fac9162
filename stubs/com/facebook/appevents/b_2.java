/*
 * Stand-in for an ad SDK cache; it keeps the capacity it was made with.
 */
package com.facebook.appevents;

public final class b_2 {

    public final int capacity;

    public b_2(final int capacity) {
        this.capacity = capacity;
    }
}
