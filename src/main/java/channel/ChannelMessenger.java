/*
 * The engine's messenger as the method channels see it; it carries encoded messages both ways.
 */
package channel;

import messaging.MessageSender;

public interface ChannelMessenger extends MessageSender {
}
