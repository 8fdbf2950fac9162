/*
 * Queues actions until the activity is ready; runDeferred runs and drops them in order.
 */
package activity;

import java.util.ArrayDeque;

public final class ActivityController {

    public final ArrayDeque<Runnable> deferred = new ArrayDeque<>();

    public static void runDeferred(final ActivityController controller) {
        for (Runnable action; (action = controller.deferred.poll()) != null; )
            action.run();
    }
}
