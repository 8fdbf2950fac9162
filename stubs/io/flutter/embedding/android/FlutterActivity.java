/*
 * Stand-in for Flutter's activity: on create it makes the engine and hands it to
 * configureFlutterEngine; on destroy it disposes the platform views that are left.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformView;

public abstract class FlutterActivity extends Activity {

    public FlutterEngine engine;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine(this);
        configureFlutterEngine(engine);
    }

    public abstract void configureFlutterEngine(FlutterEngine engine);

    @Override
    protected void onDestroy() {
        engine.platformViews.views.values().forEach(PlatformView::dispose);
        engine.platformViews.views.clear();
        super.onDestroy();
    }
}
