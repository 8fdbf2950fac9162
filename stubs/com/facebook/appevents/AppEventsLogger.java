/*
 * Stand-in for an ad SDK's event logger: the anonymous device id is made once per process.
 */
package com.facebook.appevents;

import android.content.Context;

import java.util.UUID;

public final class AppEventsLogger {

    public static final class Companion {
        private static final String anonymousId = "XZ" + UUID.randomUUID();

        public static String getAnonymousAppDeviceGUID(final Context context) {
            return anonymousId;
        }
    }
}
