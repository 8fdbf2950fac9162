/*
 * Stand-in for Flutter's platform views controller: Dart's "create" {id, viewType} and "dispose"
 * {id} calls on flutter/platform_views make a view with the factory registered for the type, or
 * dispose the view with that id through its a(). Like the engine, it shows each view in the
 * activity's window while it lives. An unregistered view type, or an id with no view, gets an error
 * reply.
 */
package io.flutter.plugin.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import channel.CallChannel;
import channel.ChannelMessenger;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {

    public final Map<String, PlatformViewFactory> factories = new HashMap<>();
    public final Map<Integer, PlatformView> views = new HashMap<>();

    public PlatformViewRegistry(final Context context, final ChannelMessenger messenger) {
        new CallChannel(messenger, "flutter/platform_views").setHandler((call, result) -> {
            final Map<?, ?> arguments = (Map<?, ?>) call.arguments;
            final int id = ((Number) arguments.get("id")).intValue();

            if ("create".equals(call.method)) {
                final PlatformViewFactory factory = factories.get((String) arguments.get("viewType"));
                if (factory == null) {
                    result.error("error", "Trying to create a platform view of unregistered type: " + arguments.get("viewType"), null);
                    return;
                }
                final PlatformView view = factory.create(context, id, arguments.get("params"));
                views.put(id, view);
                if (context instanceof Activity)
                    ((Activity) context).addContentView(view.getView(), new ViewGroup.LayoutParams(-1, -1));
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                final PlatformView view = views.remove(id);
                if (view == null) {
                    result.error("error", "Trying to dispose a platform view with unknown id: " + id, null);
                    return;
                }
                if (view.getView().getParent() != null)
                    ((ViewGroup) view.getView().getParent()).removeView(view.getView());
                view.dispose();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public void registerViewFactory(final String viewType, final PlatformViewFactory factory) {
        factories.put(viewType, factory);
    }
}
