/*
 * Stand-in for a Flutter platform view overlay: setVisible sets whether it is visible.
 */
package io.flutter.plugin.platform;

public final class PlatformOverlayView {

    public boolean visible = true;

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
