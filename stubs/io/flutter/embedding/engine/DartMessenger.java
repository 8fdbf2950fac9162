/*
 * Stand-in for the Flutter engine's binary messenger, with no Dart VM behind it. Native handlers
 * are kept by channel; fromDart delivers a message from the Dart side to the handler of its channel
 * (no handler: a null reply; a handler that throws: the exception is logged and answered with an
 * empty reply, as the engine does). What native code sends goes to dart, the Dart side's stand-in,
 * whose answer is handed to the reply; with no Dart side attached it is logged and answered with
 * null.
 */
package io.flutter.embedding.engine;

import android.util.Log;

import channel.ChannelMessenger;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import messaging.MessageHandler;
import messaging.MessageReply;

public final class DartMessenger implements ChannelMessenger {

    public final Map<String, MessageHandler> handlers = new HashMap<>();

    public BiFunction<String, Object, Object> dart = (channel, message) -> {
        Log.i("DartMessenger", "No Dart side for " + channel + ": " + message);
        return null;
    };

    @Override
    public void send(final String channel, final Object message, final MessageReply reply) {
        final Object answer = dart.apply(channel, message);

        if (reply != null)
            reply.reply(answer);
    }

    @Override
    public void setMessageHandler(final String channel, final MessageHandler handler) {
        if (handler == null)
            handlers.remove(channel);
        else
            handlers.put(channel, handler);
    }

    public void fromDart(final String channel, final Object message, final MessageReply reply) {
        final MessageHandler handler = handlers.get(channel);

        if (handler == null)
            reply.reply(null);
        else
            try {
                handler.onMessage(message, reply::reply);
            } catch (final RuntimeException e) {
                Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
                reply.reply(null);
            }
    }
}
