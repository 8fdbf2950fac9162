/*
 * Maps one state snapshot to the next.
 */
package state;

public interface StateTransform {

    StateSnapshot transform(StateSnapshot snapshot);
}
