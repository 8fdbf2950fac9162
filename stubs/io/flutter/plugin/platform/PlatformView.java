/*
 * Stand-in for Flutter's platform view: the native view that a factory creates for Dart, and
 * dispose(), which the engine runs when Dart disposes the view.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();
}
