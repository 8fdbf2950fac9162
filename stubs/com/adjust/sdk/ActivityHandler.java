/*
 * Stand-in for the attribution SDK's activity handler: each call records its arguments in calls.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActivityHandler {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void U(final AdjustThirdPartySharing sharing, final ActivityHandler handler) { calls.add(Arrays.asList("U", sharing, handler)); }
    public static void g(final ActivityHandler handler, final AdjustConfig config) { calls.add(Arrays.asList("g", handler, config)); }
}
