/*
 * A named method channel over the engine's messenger. Calls travel as JSON {"method", "args"};
 * a handler's answer travels back as [result] on success, [code, message, details] on error and
 * no reply at all for notImplemented. Handlers answer through a ResultProxy, which replies on the
 * main looper.
 */
package channel;

import app.dispatch.ResultProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import messaging.ChannelCodec;
import messaging.MessageReply;

public final class CallChannel {

    public static final ChannelCodec codec = new ChannelCodec(null);

    public final ChannelMessenger messenger;
    public final String name;

    public CallChannel(final ChannelMessenger messenger, final String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * A null handler removes the channel's handler, so later calls get no reply.
     */
    public void setHandler(final CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            final Map<?, ?> call = (Map<?, ?>) codec.decode(message);

            handler.onMethodCall(new ChannelCall((String) call.get("method"), call.get("args")), new ResultProxy(new CallResult() {
                @Override
                public void success(final Object result) {
                    reply.reply(codec.encode(Collections.singletonList(result)));
                }

                @Override
                public void error(final String code, final String message, final Object details) {
                    reply.reply(codec.encode(Arrays.asList(code, message, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            }));
        });
    }

    public void invoke(final String method, final Object arguments, final MessageReply callback) {
        final Map<String, Object> call = new HashMap<>();
        call.put("method", method);
        call.put("args", arguments);
        messenger.send(name, codec.encode(call), callback);
    }
}
