/*
 * A one-element list.
 */
package util;

import java.util.Collections;
import java.util.List;

public abstract class ListFactory {

    public static List<Object> of(final Object element) {
        // The list is immutable and holds exactly one element, which may be null.
        return Collections.singletonList(element);
    }
}
