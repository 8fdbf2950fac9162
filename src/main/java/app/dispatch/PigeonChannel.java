/*
 * A named message channel whose messages the codec encodes and decodes. The task queue is
 * accepted for the callers' sake; handlers run on the messenger's thread.
 */
package app.dispatch;

import messaging.ChannelCodec;
import messaging.MessageHandler;
import messaging.MessageReply;
import messaging.MessageSender;

public final class PigeonChannel {

    public final MessageSender messenger;
    public final String name;
    public final ChannelCodec codec;

    public PigeonChannel(final MessageSender messenger, final String name, final ChannelCodec codec, final Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(final Object message, final MessageReply reply) {
        messenger.send(name, codec.encode(message), response -> reply.reply(codec.decode(response)));
    }

    public void setMessageHandler(final MessageHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMessage(codec.decode(message), response -> reply.reply(codec.encode(response))));
    }
}
