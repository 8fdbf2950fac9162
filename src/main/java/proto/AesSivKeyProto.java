/*
 * The AesSivKey proto: version (field 1, uint32) and key_value (field 2, bytes).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class AesSivKeyProto extends ProtoMessage {

    private int version;
    /**
     * keyValue starts as the empty ByteString rather than null, so write's size check and
     * getKeyValue work on a message whose value was never set.
     */
    private ByteString keyValue = ByteString.EMPTY;

    public static Builder<AesSivKeyProto> newBuilder() {
        return new Builder<>(new AesSivKeyProto());
    }

    /**
     * The registry argument is unused; unknown fields are skipped by parse rather than rejected.
     */
    public static AesSivKeyProto parseFrom(final ByteString bytes, final ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parse(new AesSivKeyProto(), bytes);
    }

    /**
     * Assigns straight onto the message without copyOnWrite, so it also alters a message that a
     * builder has already handed out.
     */
    public static void setKeyValue(final AesSivKeyProto message, final ByteString keyValue) {
        message.keyValue = keyValue;
    }

    public int getVersion() {
        return version;
    }

    public ByteString getKeyValue() {
        return keyValue;
    }

    @Override
    void write(final CodedOutputStream out) throws IOException {
        if (version != 0)
            out.writeUInt32(1, version);
        // An empty key value is left out like any proto3 default and reads back as EMPTY.
        if (keyValue.size() != 0)
            out.writeBytes(2, keyValue);
    }

    @Override
    boolean read(final int tag, final CodedInputStream in) throws IOException {
        switch (tag) {
            case 1 << 3 -> version = in.readUInt32();
            // Bytes are length-delimited (wire type 2), so key_value has tag 2<<3|2 = 18, while
            // version as a varint has tag 8.
            case 2 << 3 | 2 -> keyValue = in.readBytes();
            default -> {
                return false;
            }
        }
        return true;
    }
}
