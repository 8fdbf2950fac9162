/*
 * Prepares a Flutter engine before first use.
 */
package engine;

import io.flutter.embedding.engine.FlutterEngine;

public final class EngineLoader {

    public final FlutterEngine engine;

    public EngineLoader(final FlutterEngine engine) {
        this.engine = engine;
    }
}
