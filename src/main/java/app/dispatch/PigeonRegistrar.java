/*
 * What the web view channels share: the messenger, the instance manager and the codec that sends
 * the manager's instances as their ids.
 */
package app.dispatch;

import messaging.ChannelCodec;
import messaging.MessageSender;

import webview.channel.InstanceRegistry;

public final class PigeonRegistrar {

    public final MessageSender messenger;
    public final InstanceRegistry instanceManager;
    private final ChannelCodec codec;

    public PigeonRegistrar(final MessageSender messenger, final InstanceRegistry instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
        this.codec = new ChannelCodec(instanceManager);
    }

    public ChannelCodec codec() {
        return codec;
    }
}
