/*
 * An action performed later.
 */
package graph;

public interface DeferredAction {

    void perform();
}
