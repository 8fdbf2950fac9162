/*
 * Stand-in for Tink's shaded protobuf ByteString: an immutable byte string that hands on to
 * protobuf-java's ByteString.
 */
package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.ByteString;

public final class k_2 {

    private final ByteString bytes;

    private k_2(final ByteString bytes) {
        this.bytes = bytes;
    }

    /** Copies length bytes from offset. */
    public static k_2 c(final byte[] bytes, final int offset, final int length) {
        return new k_2(ByteString.copyFrom(bytes, offset, length));
    }

    public int size() {
        return bytes.size();
    }

    /** A copy of the bytes. */
    public byte[] g() {
        return bytes.toByteArray();
    }
}
