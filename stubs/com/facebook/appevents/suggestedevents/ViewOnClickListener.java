/*
 * Stand-in for an ad SDK's click listener: each call records its arguments in calls.
 */
package com.facebook.appevents.suggestedevents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewOnClickListener {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final org.json.JSONObject view, final String text, final ViewOnClickListener listener, final String name) { calls.add(Arrays.asList("a", view, text, listener, name)); }
}
