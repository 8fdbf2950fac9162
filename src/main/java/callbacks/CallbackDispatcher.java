/*
 * Reads Dart's reply to a message that native code sent: a list of one element or fewer is
 * success, a longer one is a code, message and details error, and anything else means the channel
 * could not be reached. The callback gets null for success or the failure's FlutterError.
 */
package callbacks;

import java.util.List;

import keys.Key;

import messaging.MessageReply;

import unnamed.ChannelErrors;

import webview.channel.FlutterError;

public class CallbackDispatcher implements MessageReply {

    public final int type;
    public final MessageReply callback;

    public CallbackDispatcher(final int type, final MessageReply callback) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * The channel the message went out on, by type.
     */
    public final String channelName() {
        return "dev.flutter.pigeon.webview_flutter_android." + switch (type) {
            case 1 -> "PigeonInternalInstanceManager.removeStrongReference";
            case 11 -> "JavaScriptChannel.postMessage";
            default -> "WebViewClient.onReceivedHttpError";
        };
    }

    @Override
    public final void reply(final Object response) {
        if (!(response instanceof List<?> list)) {
            callback.reply(ChannelErrors.reportChannelError("channel-error", "Unable to establish connection on channel: '" + channelName() + "'.", ""));
        } else if (list.size() > 1) {
            callback.reply(Key.wrapFailure(new FlutterError((String) list.get(0), (String) list.get(1), list.get(2))));
        } else {
            callback.reply(null);
        }
    }
}
