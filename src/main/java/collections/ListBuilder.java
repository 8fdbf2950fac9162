/*
 * A fixed-size list over the given elements, nulls allowed.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public abstract class ListBuilder {

    public static List<Object> fromArray(final Object[] elements) {
        return Arrays.asList(elements);
    }
}
