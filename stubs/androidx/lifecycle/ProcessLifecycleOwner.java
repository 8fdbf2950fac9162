/*
 * Stand-in for the lifecycle library's process owner: its started and resumed counts, whether
 * pause and stop were sent, and its registry.
 */
package androidx.lifecycle;

public final class ProcessLifecycleOwner {

    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
