/*
 * Logs the errors of the web view channels: failed replies, unreachable channels and failures tied
 * to an instance type and its instance manager. Each logs what it gets.
 */
package unnamed;

import android.util.Log;

import webview.channel.FlutterError;

public abstract class ChannelErrors {

    public static FlutterError reportChannelError(final String code, final String message, final Object details) {
        Log.e("ChannelErrors", code + ": " + message + " " + details);
        return new FlutterError(code, message, details);
    }

    public static void reportInstanceError(final FlutterError error, final String type, final Object instanceManager) {
        Log.e("ChannelErrors", type + " (" + instanceManager + "): " + error.getCode() + ": " + error.getMessage() + " " + error.getDetails());
    }

    public static void reportInstanceChannelError(final String code, final String message, final String details, final String type, final Object instanceManager) {
        reportInstanceError(new FlutterError(code, message, details), type, instanceManager);
    }
}
