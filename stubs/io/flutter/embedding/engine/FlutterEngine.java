/*
 * Stand-in for the Flutter engine: its messenger and its platform views, no rendering.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;

public final class FlutterEngine {

    public final DartMessenger messenger = new DartMessenger();
    public final PlatformViewRegistry platformViews;

    public FlutterEngine(final Context context) {
        platformViews = new PlatformViewRegistry(context, messenger);
    }
}
