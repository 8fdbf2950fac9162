/*
 * The answer path handed to a MessageHandler: a MessageReply under the name the handlers use.
 */
package messenger;

import messaging.MessageReply;

public interface ReplySender extends MessageReply {
}
