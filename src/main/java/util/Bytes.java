/*
 * An immutable byte sequence, equal to another with the same content.
 */
package util;

import java.util.Arrays;

public final class Bytes {

    private final byte[] data;

    /**
     * Keeps the array without copying it; the only caller is copyFrom, which passes a clone, so no
     * outside code holds this array.
     */
    private Bytes(final byte[] data) {
        this.data = data;
    }

    public static Bytes copyFrom(final byte[] data) {
        return new Bytes(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public int size() {
        return data.length;
    }

    /**
     * Equality and hashCode both go by content, so two copies of the same bytes are equal map
     * keys.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof Bytes bytes && Arrays.equals(data, bytes.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
