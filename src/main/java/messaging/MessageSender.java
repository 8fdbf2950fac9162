/*
 * The messenger between native code and the Dart side: sends an encoded message on a named
 * channel, with an optional reply callback, and installs the handler for messages that arrive on
 * a channel (null removes it).
 */
package messaging;

public interface MessageSender {

    void send(String channel, Object message, MessageReply reply);

    void setMessageHandler(String channel, MessageHandler handler);
}
