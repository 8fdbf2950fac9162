/*
 * A sorted copy of a list.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class ListUtils {

    /**
     * Copies the items into a new ArrayList, so the caller's collection is never reordered;
     * List.sort is stable, so equal items keep their order.
     */
    public static <T> List<T> sortedWith(final Collection<T> items, final Comparator<? super T> comparator) {
        final List<T> sorted = new ArrayList<>(items);
        sorted.sort(comparator);
        return sorted;
    }
}
