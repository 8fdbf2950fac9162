/*
 * Stand-in for Flutter's platform views controller: Dart's "create" {id, viewType} and "dispose"
 * {id} calls on flutter/platform_views make a view with the factory registered for the type, or
 * dispose the view with that id through its a().
 */
package io.flutter.plugin.platform;

import android.content.Context;

import app.dispatch.ReplyResult;

import channel.CallChannel;
import channel.ChannelMessenger;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {

    public final Map<String, PlatformViewFactory> factories = new HashMap<>();
    public final Map<Integer, g_2> views = new HashMap<>();

    public PlatformViewRegistry(final Context context, final ChannelMessenger messenger) {
        new CallChannel(messenger, "flutter/platform_views").setHandler((call, result) -> {
            final Map<?, ?> arguments = (Map<?, ?>) call.arguments;
            final int id = ((Number) arguments.get("id")).intValue();

            if ("create".equals(call.method)) {
                views.put(id, factories.get((String) arguments.get("viewType")).create(context, id, arguments.get("params")));
                ((ReplyResult) result).success(id);
            } else if ("dispose".equals(call.method)) {
                views.remove(id).a();
                ((ReplyResult) result).success(null);
            } else {
                ((ReplyResult) result).notImplemented();
            }
        });
    }

    public void registerViewFactory(final String viewType, final PlatformViewFactory factory) {
        factories.put(viewType, factory);
    }
}
