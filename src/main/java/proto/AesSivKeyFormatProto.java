/*
 * The AesSivKeyFormat proto: key_size (field 1, uint32) and version (field 2, uint32).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class AesSivKeyFormatProto extends ProtoMessage {

    /**
     * keySize and version start at 0, the same value write leaves out, so a field left at 0 is
     * absent on the wire and reads back as 0.
     */
    private int keySize;
    private int version;

    /**
     * The builder starts from a fresh message whose fields are 0.
     */
    public static Builder<AesSivKeyFormatProto> newBuilder() {
        return new Builder<>(new AesSivKeyFormatProto());
    }

    /**
     * The registry argument is not used; parse reads tags to the end and skips any field that read
     * does not claim.
     */
    public static AesSivKeyFormatProto parseFrom(final ByteString bytes, final ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parse(new AesSivKeyFormatProto(), bytes);
    }

    /**
     * Writes the field directly on the given message, bypassing the builder's copyOnWrite, so
     * calling it on a message a builder already returned changes that message.
     */
    public static void setKeySize(final AesSivKeyFormatProto message, final int keySize) {
        message.keySize = keySize;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getVersion() {
        return version;
    }

    @Override
    void write(final CodedOutputStream out) throws IOException {
        if (keySize != 0)
            out.writeUInt32(1, keySize);
        if (version != 0)
            out.writeUInt32(2, version);
    }

    @Override
    boolean read(final int tag, final CodedInputStream in) throws IOException {
        switch (tag) {
            // A tag is the field number shifted left three bits plus the wire type; uint32 is a
            // varint (type 0), so key_size is tag 8 and version is tag 16.
            case 1 << 3 -> keySize = in.readUInt32();
            case 2 << 3 -> version = in.readUInt32();
            default -> {
                // Returning false makes parse skip the field, so a key_size sent with another wire
                // type is ignored and the field stays 0.
                return false;
            }
        }
        return true;
    }
}
