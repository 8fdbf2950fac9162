/*
 * Serializes a key.
 */
package serialization;

import keys.Key;

public interface KeySerializationFunction {

    KeyData serializeKey(Key key);
}
