/*
 * Holds an action that DispatchRunnable 7 runs once; pending is cleared after it ran.
 */
package activity;

public final class OneShotRunner {

    public Runnable pending;

    public OneShotRunner(final Runnable pending) {
        this.pending = pending;
    }
}
