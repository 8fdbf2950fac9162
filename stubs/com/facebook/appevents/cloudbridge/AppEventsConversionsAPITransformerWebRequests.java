/*
 * Stand-in for an ad SDK's conversions request sender: each call records its arguments in calls.
 */
package com.facebook.appevents.cloudbridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AppEventsConversionsAPITransformerWebRequests {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final graph.ApiRequest request) { calls.add(Arrays.asList("a", request)); }
}
