/*
 * Work that runs later.
 */
package messaging;

public interface PendingTask {

    void execute();
}
