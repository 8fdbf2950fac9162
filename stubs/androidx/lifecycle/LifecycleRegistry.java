/*
 * Stand-in for the lifecycle library's registry: it records each event it gets.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleRegistry {

    public final List<Lifecycle.Event> events = new ArrayList<>();

    public void handleLifecycleEvent(final Lifecycle.Event event) {
        events.add(event);
    }
}
