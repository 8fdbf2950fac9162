/*
 * Stand-in for Tink's shaded protobuf InvalidProtocolBufferException: malformed message bytes,
 * wrapping the error that protobuf-java reported.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {

    public InvalidProtocolBufferException(final IOException cause) {
        super(cause.getMessage(), cause);
    }
}
