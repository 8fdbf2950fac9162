/*
 * The reply reader of the instance manager's messages: a CallbackDispatcher under the name the
 * release task uses.
 */
package replies;

import callbacks.CallbackDispatcher;

import messaging.MessageReply;

public final class ReplyAdapter extends CallbackDispatcher {

    public ReplyAdapter(final int type, final MessageReply callback) {
        super(type, callback);
    }
}
