/*
 * The Dart instance manager's channels, reached through the messenger; its codec carries plain
 * values only.
 */
package webview.channel

import messaging.ChannelCodec
import messaging.MessageSender

class InstanceManagerApi(@JvmField val messenger: MessageSender) {
    companion object {
        @JvmField
        val codec: Lazy<ChannelCodec> = lazy { ChannelCodec(null) }
    }
}
