/*
 * Publishing an event to the Graph API failed.
 */
package graph;

public final class PublishException extends RuntimeException {

    public PublishException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
