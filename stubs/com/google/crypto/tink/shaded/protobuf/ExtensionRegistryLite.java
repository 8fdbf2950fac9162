/*
 * Stand-in for Tink's shaded protobuf ExtensionRegistryLite. The key protos have no extensions,
 * so the empty registry is the only one there is.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class ExtensionRegistryLite {

    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    private ExtensionRegistryLite() {
    }

    /** The empty registry. */
    public static ExtensionRegistryLite a() {
        return EMPTY;
    }
}
