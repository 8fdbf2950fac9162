/*
 * Receives the answer to a message that was sent on a channel.
 */
package messaging;

public interface MessageReply {

    void reply(Object response);
}
