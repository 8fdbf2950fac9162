/*
 * Stand-in for an ad SDK's click event logger: each call records its arguments in calls.
 */
package com.facebook.appevents.codeless;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CodelessLoggingEventListener {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final android.os.Bundle parameters, final String eventName) { calls.add(Arrays.asList("a", parameters, eventName)); }
}
