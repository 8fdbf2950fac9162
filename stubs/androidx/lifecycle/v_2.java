/*
 * Stand-in for the lifecycle library's registry: e records each event it gets.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class v_2 {

    public final List<m_2> events = new ArrayList<>();

    public void e(final m_2 event) {
        events.add(event);
    }
}
