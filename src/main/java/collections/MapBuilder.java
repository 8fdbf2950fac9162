/*
 * A one-entry map from a KeyValue.
 */
package collections;

import java.util.Map;

import tuples.KeyValue;

public abstract class MapBuilder {

    public static Map of(final KeyValue pair) {
        return MapUtils.mapOf(pair);
    }
}
