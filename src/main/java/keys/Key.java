/*
 * Base of every key object. Its static helpers serve the web view channels: the lookup key of a
 * Flutter asset, and the failure of a channel call, which is logged and handed back.
 */
package keys;

import android.util.Log;

import webview.channel.FlutterError;

public abstract class Key {

    /**
     * Flutter bundles assets below flutter_assets, so that prefix plus the asset name finds one.
     */
    public static String resolve(final String name) {
        return "flutter_assets/" + name;
    }

    public static FlutterError wrapFailure(final FlutterError error) {
        Log.e("Key", "Channel call failed: " + error.getCode() + ", " + error.getMessage() + ", " + error.getDetails());
        return error;
    }
}
