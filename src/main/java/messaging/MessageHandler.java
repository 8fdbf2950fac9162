/*
 * Receives one message from a channel and answers it once through the given ReplySender.
 */
package messaging;

import messenger.ReplySender;

public interface MessageHandler {

    void onMessage(Object message, ReplySender reply);
}
