/*
 * The AesSivKey proto: version (field 1, uint32) and key_value (field 2, bytes).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.k_2;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class AesSivKeyProto extends ProtoMessage {

    private int version;
    private k_2 keyValue = EMPTY;

    public static Builder<AesSivKeyProto> newBuilder() {
        return new Builder<>(new AesSivKeyProto());
    }

    public static AesSivKeyProto parseFrom(final k_2 bytes, final ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parse(new AesSivKeyProto(), bytes);
    }

    public static void setKeyValue(final AesSivKeyProto message, final k_2 keyValue) {
        message.keyValue = keyValue;
    }

    public int getVersion() {
        return version;
    }

    public k_2 getKeyValue() {
        return keyValue;
    }

    @Override
    void write(final CodedOutputStream out) throws IOException {
        if (version != 0)
            out.writeUInt32(1, version);
        if (keyValue.size() != 0)
            out.writeByteArray(2, keyValue.g());
    }

    @Override
    boolean read(final int tag, final CodedInputStream in) throws IOException {
        switch (tag) {
            case 1 << 3 -> version = in.readUInt32();
            case 2 << 3 | 2 -> keyValue = bytes(in.readByteArray());
            default -> {
                return false;
            }
        }
        return true;
    }
}
