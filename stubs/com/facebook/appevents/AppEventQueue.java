/*
 * Stand-in for an ad SDK's event queue: each call records its arguments in calls.
 */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AppEventQueue {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final AccessTokenAppIdPair pair, final SessionEventsState state) { calls.add(Arrays.asList("a", pair, state)); }
    public static void b(final FlushReason reason) { calls.add(Arrays.asList("b", reason)); }
    public static void d(final AccessTokenAppIdPair pair, final AppEvent event) { calls.add(Arrays.asList("d", pair, event)); }
}
