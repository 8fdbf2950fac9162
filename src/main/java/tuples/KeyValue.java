/*
 * A ValuePair under the name the map builders use.
 */
package tuples;

import tuple.ValuePair;

public final class KeyValue extends ValuePair {

    public KeyValue(final Object key, final Object value) {
        super(key, value);
    }
}
