/*
 * An action run once a whole batch of requests completed.
 */
package graph;

public final class BatchCallback {

    public final Runnable action;

    public BatchCallback(final Runnable action) {
        this.action = action;
    }
}
