/*
 * Stand-in for a Flutter platform view overlay: e sets whether it is visible.
 */
package io.flutter.plugin.platform;

public final class s_2 {

    public boolean visible = true;

    public void e(final boolean visible) {
        this.visible = visible;
    }
}
