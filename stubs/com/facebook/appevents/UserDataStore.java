/*
 * Stand-in for an ad SDK's user data store: each call records its arguments in calls.
 */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class UserDataStore {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void a(final android.os.Bundle data) { calls.add(Arrays.asList("a", data)); }
}
