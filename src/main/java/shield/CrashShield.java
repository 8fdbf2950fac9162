/*
 * Keeps a failing class from running again: after handleThrowable logs a class's throwable, that
 * class counts as crashing.
 */
package shield;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CrashShield {

    public static final Set<Class<?>> crashing = ConcurrentHashMap.newKeySet();

    public static boolean isCrashing(final Class<?> owner) {
        return crashing.contains(owner);
    }

    public static void handleThrowable(final Throwable throwable, final Class<?> owner) {
        crashing.add(owner);
        Log.e("CrashShield", owner.getName() + " failed", throwable);
    }
}
