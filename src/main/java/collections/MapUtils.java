/*
 * Maps built from key-value pairs, in the pairs' order; a later pair with the same key wins.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tuple.ValuePair;

public abstract class MapUtils {

    public static Map mapOf(final ValuePair pair) {
        return toMap(List.of(pair));
    }

    public static Map toMap(final List<ValuePair> pairs) {
        final Map<Object, Object> map = new LinkedHashMap<>();

        for (final ValuePair pair : pairs)
            map.put(pair.first, pair.second);

        return map;
    }
}
