/*
 * Stand-in for an ad SDK's feature switches: each records whether its feature was enabled.
 */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public abstract class AppEventsManager$start$1 {

    public static final List<String> switched = new ArrayList<>();

    private static void record(final String feature, final boolean enabled) {
        switched.add(feature + "=" + enabled);
    }

    public static void j(final boolean enabled) { record("j", enabled); }
    public static void n(final boolean enabled) { record("n", enabled); }
    public static void l(final boolean enabled) { record("l", enabled); }
    public static void i(final boolean enabled) { record("i", enabled); }
    public static void p(final boolean enabled) { record("p", enabled); }
    public static void c(final boolean enabled) { record("c", enabled); }
    public static void e(final boolean enabled) { record("e", enabled); }
    public static void a(final boolean enabled) { record("a", enabled); }
    public static void h(final boolean enabled) { record("h", enabled); }
}
