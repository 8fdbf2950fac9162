/*
 * The SDK's shared state: whether event usage is limited, a preference of the SDK.
 */
package graph;

import android.content.Context;

public final class SdkState {

    public static final SdkState INSTANCE = new SdkState();
    public static final SdkState companion = INSTANCE;

    public static boolean isEventUsageLimited(final Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).getBoolean("limitEventUsage", false);
    }
}
