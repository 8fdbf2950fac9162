/*
 * Stand-in for an ad SDK's metadata observer: each call records its arguments in calls.
 */
package com.facebook.appevents.aam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MetadataViewObserver {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final android.view.View view, final MetadataViewObserver observer) { calls.add(Arrays.asList("a", view, observer)); }
}
