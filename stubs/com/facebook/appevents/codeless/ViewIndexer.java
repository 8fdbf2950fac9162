/*
 * Stand-in for an ad SDK's view indexer: each call records its arguments in calls.
 */
package com.facebook.appevents.codeless;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewIndexer {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final String tree, final ViewIndexer indexer) { calls.add(Arrays.asList("a", tree, indexer)); }
    public static void b(final ViewIndexer indexer, final ViewIndexer$schedule$indexingTask$1 task) { calls.add(Arrays.asList("b", indexer, task)); }
}
