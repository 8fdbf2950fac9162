/*
 * Stand-in for an ad SDK's view matcher: each call records its arguments in calls.
 */
package com.facebook.appevents.codeless;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CodelessMatcher {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final CodelessMatcher matcher) { calls.add(Arrays.asList("a", matcher)); }
}
