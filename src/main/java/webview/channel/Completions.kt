/*
 * Completion callbacks of messages sent to Dart: each gets null when Dart answered with success,
 * or the FlutterError of the failure, and logs a failure.
 */
package webview.channel

import android.util.Log

import messaging.MessageReply

class CompletionCallback(val kind: Int) : MessageReply {
    override fun reply(response: Any?) {
        if (response != null) Log.w("CompletionCallback", "Callback of kind $kind failed: $response")
    }
}

class ReferenceRemoval(val identifier: Long) : MessageReply {
    override fun reply(response: Any?) {
        if (response != null) Log.e("ReferenceRemoval", "Failed to remove Dart strong reference with identifier: $identifier")
    }
}
