/*
 * Stand-in for Flutter's platform view factory: makes the native view for one view id.
 */
package io.flutter.plugin.platform;

import android.content.Context;

public interface PlatformViewFactory {

    PlatformView create(Context context, int viewId, Object arguments);
}
