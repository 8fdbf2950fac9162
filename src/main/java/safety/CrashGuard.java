/*
 * The CrashShield rules for SDK states: a state whose work threw is disabled from then on.
 */
package safety;

import shield.CrashShield;

public abstract class CrashGuard {

    public static boolean isDisabled(final Object state) {
        return CrashShield.isCrashing(state.getClass());
    }

    public static void handle(final Throwable throwable, final Object state) {
        CrashShield.handleThrowable(throwable, state.getClass());
    }
}
