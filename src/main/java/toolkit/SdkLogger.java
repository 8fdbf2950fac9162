/*
 * The SDK's log, by category.
 */
package toolkit;

import android.util.Log;

import graph.LogCategory;

public final class SdkLogger {

    public static final SdkLogger shared = new SdkLogger();

    public void log(final LogCategory category, final String tag, final String message) {
        // Logs at debug level under the tag, with the category's string form before the message,
        // as "category: message".
        Log.d(tag, category + ": " + message);
    }
}
