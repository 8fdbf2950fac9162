/*
 * Stand-in for an ad SDK's view observer: each call records its arguments in calls.
 */
package com.facebook.appevents.suggestedevents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewObserver {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final ViewObserver observer) { calls.add(Arrays.asList("a", observer)); }
}
