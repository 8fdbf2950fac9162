/*
 * Stand-in for an ad SDK's event logger: each call records its arguments in calls.
 */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppEventsLoggerImpl {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static final class Companion {
        public static void b(final android.content.Context context, final AppEventsLoggerImpl logger) { calls.add(Arrays.asList("b", context, logger)); }

        /** Set by whoever learns the install referrer; null until then. */
        public static String installReferrer;

        public static String getInstallReferrer() { return installReferrer; }
    }
}
