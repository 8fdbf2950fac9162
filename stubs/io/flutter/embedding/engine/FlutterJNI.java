/*
 * Stand-in for the Flutter engine's native bridge: it notes that the font manager was prefetched.
 */
package io.flutter.embedding.engine;

public final class FlutterJNI {

    public int fontPrefetches;

    public void prefetchDefaultFontManager() {
        fontPrefetches++;
    }
}
