/*
 * A saved state, kept as a Bundle.
 */
package state;

import android.os.Bundle;

public final class StateSnapshot {

    public final Bundle values;

    public StateSnapshot(final Bundle values) {
        this.values = values;
    }
}
