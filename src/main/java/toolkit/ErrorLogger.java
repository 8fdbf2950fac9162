/*
 * Logs an SDK failure under a tag.
 */
package toolkit;

import android.util.Log;

public abstract class ErrorLogger {

    public static void log(final String tag, final Exception error) {
        Log.e(tag, "Failed", error);
    }
}
