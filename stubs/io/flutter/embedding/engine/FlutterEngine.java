/*
 * Stand-in for the Flutter engine: its messenger, native bridge and platform views, no rendering.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;

public final class FlutterEngine {

    public final DartMessenger messenger = new DartMessenger();
    public final FlutterJNI nativeBridge = new FlutterJNI();
    public final PlatformViewRegistry platformViews;

    public FlutterEngine(final Context context) {
        platformViews = new PlatformViewRegistry(context, messenger);
    }
}
